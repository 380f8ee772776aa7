/*
 * Immutable value pairing a Nullability with a warning-only flag, compared by both parts.
 */
package com.ralvovio;

/**
 * A nullability, and whether it only leads to warnings.
 */
public final class NullabilityQualifier {
    private final Nullability qualifier;
    private final boolean forWarningOnly;

    public NullabilityQualifier(Nullability qualifier, boolean forWarningOnly) {
        this.qualifier = qualifier;
        this.forWarningOnly = forWarningOnly;
    }

    /** Bridge with defaults: bit 2 makes forWarningOnly false. */
    public NullabilityQualifier(Nullability qualifier, boolean forWarningOnly, int mask, Object marker) {
        // With bit 2 set the flag is false whatever was passed: mask 2 with true gives false, mask
        // 0 with true keeps true.
        this(qualifier, (mask & 2) == 0 && forWarningOnly);
    }

    public Nullability getQualifier() {
        return qualifier;
    }

    public boolean isForWarningOnly() {
        return forWarningOnly;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NullabilityQualifier)) {
            return false;
        }
        NullabilityQualifier other = (NullabilityQualifier) o;
        return qualifier == other.qualifier && forWarningOnly == other.forWarningOnly;
    }

    @Override
    public int hashCode() {
        // Matches equals: the enum's hash times 31, plus 1 when the flag is set.
        return qualifier.hashCode() * 31 + (forWarningOnly ? 1 : 0);
    }

    @Override
    public String toString() {
        return "NullabilityQualifier(" + qualifier + ", forWarningOnly=" + forWarningOnly + ")";
    }
}
