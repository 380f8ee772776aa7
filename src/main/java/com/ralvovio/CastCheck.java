package com.ralvovio;

/** Checks that a value is a spline node (or null). */
public final class CastCheck {
    private CastCheck() {
    }

    public static void check(Object value) {
        SplineCurve.Node.class.cast(value);
    }
}
