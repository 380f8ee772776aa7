package com.ralvovio;

/** Same strings as {@link StringRes}. */
public final class StringRes2 extends StringRes {
    private StringRes2() {
    }
}
