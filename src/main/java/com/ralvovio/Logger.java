package com.ralvovio;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * The app's log: writes to logcat under one tag. Debug, info and plain log lines are written only
 * in a debuggable build (they can hold request bodies); errors are always written.
 * {@link DebugLog} and {@link AppLogger} hand on to this class.
 */
public final class Logger {

    private static final String TAG = "ralvovio";

    private static volatile boolean verbose = true;

    private Logger() {
    }

    /** Reads whether the application is debuggable; before this call every line is written. */
    public static void init(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        verbose = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        if (verbose) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String message) {
        if (verbose) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }
}
