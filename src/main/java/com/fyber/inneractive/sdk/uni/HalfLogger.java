/*
 * Writes half-ad messages to the Android log: log at info level and logWarning at warning level.
 */
package com.fyber.inneractive.sdk.uni;

import android.util.Log;

public final class HalfLogger {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }
}
