/*
 * Stand-in for the maker's apps screen that Back opens, a house ad for its other apps; ads are
 * not rebuilt here. Like MoreApps, it shows one line naming the screen it stands for.
 */
package com.km.maker.santa.ui;

public class AppsScreen extends MoreApps {
}
