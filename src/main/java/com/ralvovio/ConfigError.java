/*
 * Unchecked Error that carries a message and a cause, both passed straight to Error.
 */
package com.ralvovio;

public final class ConfigError extends Error {

    public ConfigError(String str, Throwable th) {
        super(str, th);
    }
}
