/*
 * Picks one bound of a flexible type. Any other type is returned as it is and must then be a
 * SimpleType, or the cast throws.
 */
package com.ralvovio;

public final class FlexibleTypes {
    private FlexibleTypes() {
    }

    public static SimpleType lowerIfFlexible(KotlinType type) {
        return type instanceof FlexibleType ? ((FlexibleType) type).getLowerBound() : (SimpleType) type;
    }

    public static SimpleType upperIfFlexible(KotlinType type) {
        return type instanceof FlexibleType ? ((FlexibleType) type).getUpperBound() : (SimpleType) type;
    }
}
