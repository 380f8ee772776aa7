package com.ralvovio;

/**
 * Stand-in for the Clash service's logger (CMFA common.log.Log), writing to the Android log.
 * AppLog hands on to it.
 */
public final class Log {
    public static final Log INSTANCE = new Log();

    private static final String TAG = "ClashCore";

    private Log() {
    }

    public void i(String message) {
        android.util.Log.i(TAG, message);
    }

    public void w(String message, Throwable throwable) {
        android.util.Log.w(TAG, message, throwable);
    }
}
