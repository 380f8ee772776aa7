/*
 * Passes an error message with its throwable straight to logcat at error level.
 */
package com.ralvovio;

import android.util.Log;

/** Logging helper. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
