package com.ralvovio;

public final class NumberUtils {

    private NumberUtils() {
    }

    /** The preference key a remote-config entry is stored under: the entry name itself (never null). */
    public static String toKey(String name) {
        return name == null ? "" : name;
    }
}
