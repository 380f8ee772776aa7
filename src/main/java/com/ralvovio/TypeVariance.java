/*
 * Three type variances, each with the keyword it is written with; the invariant one has an empty
 * keyword.
 */
package com.ralvovio;

public enum TypeVariance {
    INVARIANT(""),
    IN_VARIANCE("in"),
    OUT_VARIANCE("out");

    private final String label;

    TypeVariance(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public boolean allowsOutPosition() {
        return this != IN_VARIANCE;
    }

    public VarianceKind getKind() {
        // Works only while VarianceKind keeps constants of the same names, since valueOf throws
        // for any name it lacks.
        return VarianceKind.valueOf(name());
    }
}
