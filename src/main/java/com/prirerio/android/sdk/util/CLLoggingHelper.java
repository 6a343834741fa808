package com.prirerio.android.sdk.util;

import android.util.Log;

/**
 * Verbose logging of the SDK.
 */
public class CLLoggingHelper {
    private static final String DEFAULT_TAG = "PrirerioSDK";

    public static void verbose(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void verbose(String message) {
        verbose(DEFAULT_TAG, message);
    }
}
