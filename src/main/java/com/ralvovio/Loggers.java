package com.ralvovio;

import java.util.logging.Logger;

/**
 * The logger that okio's socket timeouts report to.
 */
final class Loggers {

    private static final Logger LOGGER = Logger.getLogger(okio.Okio.class.getName());

    private Loggers() {
    }

    static Logger getLogger() {
        return LOGGER;
    }
}
