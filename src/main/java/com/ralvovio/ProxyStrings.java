package com.ralvovio;

/** Same strings as {@link StringRes}. */
public final class ProxyStrings extends StringRes {
    private ProxyStrings() {
    }
}
