package com.ralvovio;

/** Same screen opener as {@link Navigator}. */
public final class ActivityLauncher extends Navigator {
    private ActivityLauncher() {
    }
}
