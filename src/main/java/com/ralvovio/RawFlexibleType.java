package com.ralvovio;

/**
 * The flexible type of a raw Java type use, e.g. a plain List.
 */
public final class RawFlexibleType extends FlexibleType {
    public RawFlexibleType(SimpleType lowerBound, SimpleType upperBound) {
        super(lowerBound, upperBound);
    }

    @Override
    public String toString() {
        return "(raw) " + super.toString();
    }
}
