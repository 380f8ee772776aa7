package com.ralvovio;

/** Same strings as {@link StringRes}. */
public final class AppStrings extends StringRes {
    private AppStrings() {
    }
}
