package com.ralvovio;

/** Another name for {@link Logger#log(String)}. */
public final class DebugLog {

    private DebugLog() {
    }

    public static void log(String message) {
        Logger.log(message);
    }
}
