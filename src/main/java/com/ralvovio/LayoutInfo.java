/*
 * Holds a window's display features as a read-only list, compared and hashed by that list so equal
 * layouts can be detected.
 */
package com.ralvovio;

import java.util.Collections;
import java.util.List;

/** The layout of an activity's window: its display features. */
public final class LayoutInfo {
    private final List displayFeatures;

    public LayoutInfo(List displayFeatures) {
        // Wraps without copying, so the caller's later changes to the list still show through.
        this.displayFeatures = Collections.unmodifiableList(displayFeatures);
    }

    public List getDisplayFeatures() {
        return displayFeatures;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LayoutInfo && displayFeatures.equals(((LayoutInfo) other).displayFeatures);
    }

    @Override
    public int hashCode() {
        return displayFeatures.hashCode();
    }
}
