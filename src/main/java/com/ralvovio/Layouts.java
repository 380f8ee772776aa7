package com.ralvovio;

/** Same layouts as {@link LayoutRes}. */
public final class Layouts extends LayoutRes {
    private Layouts() {
    }
}
