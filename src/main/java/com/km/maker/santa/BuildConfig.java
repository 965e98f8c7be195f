package com.km.maker.santa;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
