package com.ralvovio;

public interface AccessLocation {
    /** Where the lookup happens, e.g. a file path and position; null when unknown. */
    String getLocation();
}
