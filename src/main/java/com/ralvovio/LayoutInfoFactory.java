/*
 * Turns a WindowLayoutInfo into a LayoutInfo through its companion instance; the activity argument
 * is not read.
 */
package com.ralvovio;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

/** Converts the extensions' WindowLayoutInfo into a LayoutInfo. */
public final class LayoutInfoFactory {
    public static final Companion Companion = new Companion();

    private LayoutInfoFactory() {
    }

    public static final class Companion {
        private Companion() {
        }

        public LayoutInfo create(Activity activity, WindowLayoutInfo info) {
            // A null info or feature list yields an empty LayoutInfo rather than a null list.
            List features = info != null ? info.getDisplayFeatures() : null;
            return new LayoutInfo(features != null ? features : Collections.emptyList());
        }
    }
}
