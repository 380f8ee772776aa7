package com.ralvovio;

/** Same strings as {@link StringRes}. */
public final class FreeStrings extends StringRes {
    private FreeStrings() {
    }
}
