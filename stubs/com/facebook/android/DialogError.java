/*
 * Stand-in for the Facebook SDK's error of the sign-in dialog (see Facebook.java).
 */
package com.facebook.android;

/**
 * Unlike the SDK's DialogError, this one carries no message, error code or failing URL.
 */
public class DialogError extends Exception {
}
