/*
 * Immutable value pairing a nullability qualifier with the applicability types it covers, plus a
 * flag for whether it also reaches types built on type parameters; the three-argument constructor
 * stores them directly, and the five-argument one only decides the flag before delegating.
 */
package com.ralvovio;

import java.util.Collection;

/**
 * A default nullability and the places (ApplicabilityType) it applies to.
 */
public final class DefaultQualifiers {
    private final NullabilityQualifier nullabilityQualifier;
    private final Collection applicabilityTypes;
    private final boolean affectsTypeParameterBasedTypes;

    public DefaultQualifiers(NullabilityQualifier nullabilityQualifier, Collection applicabilityTypes,
                             boolean affectsTypeParameterBasedTypes) {
        this.nullabilityQualifier = nullabilityQualifier;
        this.applicabilityTypes = applicabilityTypes;
        this.affectsTypeParameterBasedTypes = affectsTypeParameterBasedTypes;
    }

    /** Bridge with defaults: bit 4 makes the third value true exactly for NOT_NULL. */
    public DefaultQualifiers(NullabilityQualifier nullabilityQualifier, Collection applicabilityTypes,
                             boolean affectsTypeParameterBasedTypes, int mask, Object marker) {
        // Only bit 4 of the mask is read: if it is set, the passed flag is ignored, so mask 4 with
        // a NOT_NULL qualifier gives true and any other nullability gives false; if it is clear,
        // the passed flag is kept.
        this(nullabilityQualifier, applicabilityTypes, (mask & 4) != 0
                ? nullabilityQualifier.getQualifier() == Nullability.NOT_NULL
                : affectsTypeParameterBasedTypes);
    }

    public NullabilityQualifier getNullabilityQualifier() {
        return nullabilityQualifier;
    }

    public Collection getApplicabilityTypes() {
        return applicabilityTypes;
    }

    public boolean getAffectsTypeParameterBasedTypes() {
        return affectsTypeParameterBasedTypes;
    }

    @Override
    public String toString() {
        // Prints the three fields in declaration order, e.g. DefaultQualifiers(q, [types], true).
        return "DefaultQualifiers(" + nullabilityQualifier + ", " + applicabilityTypes + ", "
                + affectsTypeParameterBasedTypes + ")";
    }
}
