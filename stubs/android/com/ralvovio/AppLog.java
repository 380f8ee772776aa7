package com.ralvovio;

/**
 * Stand-in for the Clash service's log writer as Clash.kt calls it; hands on to Log.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void write(String message) {
        Log.INSTANCE.i(message);
    }
}
