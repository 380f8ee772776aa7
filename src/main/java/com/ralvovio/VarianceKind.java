/*
 * The three variance kinds, without keywords; TypeVariance maps onto these by name.
 */
package com.ralvovio;

public enum VarianceKind {
    INVARIANT,
    IN_VARIANCE,
    OUT_VARIANCE
}
