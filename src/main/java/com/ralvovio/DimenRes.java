package com.ralvovio;

/** Same dimensions as {@link Dimens}. */
public final class DimenRes extends Dimens {
    private DimenRes() {
    }
}
