/*
 * Kinds of error type, each carrying a format pattern that ErrorTypes fills with its parameters.
 */
package com.ralvovio;

public enum ErrorTypeKind {
    ERROR_RAW_TYPE("Raw error type: %s"),
    UNRESOLVED_TYPE("Unresolved type: %s");

    private final String debugMessage;

    ErrorTypeKind(String debugMessage) {
        this.debugMessage = debugMessage;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
