package com.ralvovio;

/** Same view ids as {@link IdRes}. */
public final class ViewIds extends IdRes {
    private ViewIds() {
    }
}
