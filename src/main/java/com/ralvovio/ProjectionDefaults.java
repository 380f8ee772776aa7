/*
 * Bridges default arguments for ProjectionComputer.computeProjection and can erase the upper bound
 * before delegating.
 */
package com.ralvovio;

public final class ProjectionDefaults {
    private ProjectionDefaults() {
    }

    /** Bridge with defaults: bit 8 erases the parameter's upper bound with eraser. */
    public static TypeProjection computeProjection(ProjectionComputer computer, TypeParameter parameter,
                                                   ErasureAttributes attributes, UpperBoundEraser eraser,
                                                   KotlinType erasedUpperBound, int mask, Object marker) {
        // With mask 8 the passed erasedUpperBound is ignored and the parameter's bound is erased
        // instead; with mask 0 the passed value is used as is.
        KotlinType erased = (mask & 8) != 0 ? eraser.eraseUpperBound(parameter, attributes) : erasedUpperBound;
        return computer.computeProjection(parameter, attributes, eraser, erased);
    }
}
