/*
 * Kotlin-side type argument that pairs a projection kind with a type. The public constructors make
 * non-star projections, invariant by default, and star() is the only way to get a star projection.
 */
package com.ralvovio;

/**
 * A type argument: a type with a projection kind, or a star.
 */
public class TypeProjection implements Projection {
    private final TypeVariance projectionKind;
    private final KotlinType type;
    private final boolean star;

    public TypeProjection(KotlinType type) {
        this(TypeVariance.INVARIANT, type);
    }

    public TypeProjection(TypeVariance projectionKind, KotlinType type) {
        this(projectionKind, type, false);
    }

    private TypeProjection(TypeVariance projectionKind, KotlinType type, boolean star) {
        this.projectionKind = projectionKind;
        this.type = type;
        this.star = star;
    }

    /** A star projection; upperBound is what a read gives. */
    public static TypeProjection star(KotlinType upperBound) {
        // Stored as out variance with the star flag set, so getVariance reports OUT while toString
        // and TypeRenderer print "*", because both check the flag first.
        return new TypeProjection(TypeVariance.OUT_VARIANCE, upperBound, true);
    }

    public TypeVariance getProjectionKind() {
        return projectionKind;
    }

    @Override
    public KotlinType getType() {
        return type;
    }

    @Override
    public boolean isStar() {
        return star;
    }

    @Override
    public VarianceKind getVariance() {
        return projectionKind.getKind();
    }

    @Override
    public String toString() {
        if (star) {
            return "*";
        }
        // An invariant projection prints only the type; otherwise the label comes before it, for
        // example "in T".
        return projectionKind == TypeVariance.INVARIANT ? String.valueOf(type) : projectionKind.getLabel() + " " + type;
    }
}
