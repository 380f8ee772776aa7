package com.ralvovio;

public enum Retention {
    RUNTIME,
    BINARY,
    SOURCE;

    /**
     * Built once when the enum class initializes, in declaration order: RUNTIME, BINARY, SOURCE.
     */
    private static final EnumEntries entries = EnumEntriesFactory.create(values());
}
