package com.ralvovio;

/**
 * Chooses the argument a raw type gets for one of its class's type parameters.
 */
public final class ProjectionComputer {

    /**
     * The lower bound of a raw type takes the erased bound invariantly; the upper bound takes it
     * as "out" when the bound is itself generic, else as a star.
     */
    public TypeProjection computeProjection(TypeParameter parameter, ErasureAttributes attributes, UpperBoundEraser eraser,
                                           KotlinType erasedUpperBound) {
        if (attributes.getFlexibility() == TypeFlexibility.FLEXIBLE_LOWER_BOUND) {
            return new TypeProjection(TypeVariance.INVARIANT, erasedUpperBound);
        }
        if (!erasedUpperBound.getConstructor().getParameters().isEmpty()) {
            return new TypeProjection(TypeVariance.OUT_VARIANCE, erasedUpperBound);
        }
        return TypeProjection.star(erasedUpperBound);
    }
}
