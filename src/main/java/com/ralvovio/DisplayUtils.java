package com.ralvovio;

import android.content.res.Resources;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
