/*
 * A concrete TypeProjection built from a type, with or without an explicit variance.
 */
package com.ralvovio;

public final class ProjectionImpl extends TypeProjection {
    public ProjectionImpl(KotlinType type) {
        super(type);
    }

    public ProjectionImpl(TypeVariance projectionKind, KotlinType type) {
        super(projectionKind, type);
    }
}
