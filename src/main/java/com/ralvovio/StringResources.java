package com.ralvovio;

/** Same strings as {@link StringRes}. */
public final class StringResources extends StringRes {
    private StringResources() {
    }
}
