/*
 * Lists three retention levels and caches their entries list once, at class load.
 */
package com.ralvovio;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Retention {
    RUNTIME,
    BINARY,
    SOURCE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
