package com.ralvovio;

/** Another name for {@link Logger}, in the Kotlin object form its callers use. */
public final class AppLogger {

    public static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public final void log(String message, Throwable throwable) {
        if (throwable == null) {
            Logger.log(message);
        } else {
            Logger.error(message, throwable);
        }
    }

    /** Kotlin default-argument bridge: bit 2 of mask leaves the throwable out. */
    public static void logWithDefaults(AppLogger logger, String message, Throwable throwable, int mask, Object marker) {
        if ((mask & 2) != 0) {
            throwable = null;
        }
        logger.log(message, throwable);
    }
}
