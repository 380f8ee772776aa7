package com.ralvovio;

import java.util.List;

/**
 * A type known only to lie between a lower and an upper bound (Java types seen from Kotlin).
 * Members are taken from the lower bound.
 */
public class FlexibleType extends KotlinType {
    private final SimpleType lowerBound;
    private final SimpleType upperBound;

    public FlexibleType(SimpleType lowerBound, SimpleType upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    public SimpleType getLowerBound() {
        return lowerBound;
    }

    public SimpleType getUpperBound() {
        return upperBound;
    }

    @Override
    public TypeConstructor getConstructor() {
        return lowerBound.getConstructor();
    }

    @Override
    public List getArguments() {
        return lowerBound.getArguments();
    }

    @Override
    public boolean isMarkedNullable() {
        return lowerBound.isMarkedNullable();
    }

    @Override
    public TypeAttributes getAttributes() {
        return lowerBound.getAttributes();
    }

    @Override
    public MemberScope getMemberScope() {
        return lowerBound.getMemberScope();
    }

    @Override
    public String toString() {
        return "(" + lowerBound + ".." + upperBound + ")";
    }
}
