package com.ralvovio;

import android.app.Activity;

/** Same screen opener as {@link Navigator}. */
public final class ActivityLauncher extends Navigator {
    private ActivityLauncher() {
    }

    public static void startActivity(Activity activity, Class<?> target, Pair... extras) {
        start(activity, target, extras);
    }
}
