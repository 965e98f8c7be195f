/*
 * Stand-in for the Facebook SDK's error of a Graph or sign-in answer (see Facebook.java).
 */
package com.facebook.android;

/**
 * Unlike the SDK's FacebookError, this one carries no message, type or error code.
 */
public class FacebookError extends Exception {
}
