/*
 * A type argument projection: either a star or a type with a variance.
 */
package com.ralvovio;

public interface Projection {
    boolean isStar();

    KotlinTypeModel getType();

    VarianceKind getVariance();
}
