/*
 * Immutable type value holding its constructor, arguments, nullability flag, attributes and member
 * scope. isError checks whether the constructor is an ErrorTypes error constructor. refine asks
 * the optional factory for a refiner-specific form and falls back to this instance.
 * makeNullableAsSpecified returns this instance when the nullability already matches, and
 * otherwise a copy that shares every other field.
 */
package com.ralvovio;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A plain (not flexible) type.
 */
public class SimpleType extends KotlinType implements BoundType {
    private final TypeAttributes attributes;
    private final TypeConstructor constructor;
    private final List arguments;
    private final boolean markedNullable;
    private final MemberScope memberScope;
    private final Function1 refinedTypeFactory;

    public SimpleType(TypeAttributes attributes, TypeConstructor constructor, List arguments, boolean markedNullable,
                      MemberScope memberScope, Function1 refinedTypeFactory) {
        this.attributes = attributes;
        this.constructor = constructor;
        this.arguments = arguments;
        this.markedNullable = markedNullable;
        this.memberScope = memberScope;
        this.refinedTypeFactory = refinedTypeFactory;
    }

    @Override
    public TypeConstructor getConstructor() {
        return constructor;
    }

    @Override
    public List getArguments() {
        return arguments;
    }

    @Override
    public boolean isMarkedNullable() {
        return markedNullable;
    }

    @Override
    public TypeAttributes getAttributes() {
        return attributes;
    }

    @Override
    public MemberScope getMemberScope() {
        return memberScope;
    }

    @Override
    public boolean isError() {
        return constructor instanceof ErrorTypes.ErrorConstructor;
    }

    /** The same type seen through refiner; this type when there is no refined form. */
    public SimpleType refine(TypeRefiner refiner) {
        if (refinedTypeFactory == null) {
            return this;
        }
        // The factory gets the refiner and must give a SimpleType or null; null means there is no
        // refined form.
        SimpleType refined = (SimpleType) refinedTypeFactory.invoke(refiner);
        return refined != null ? refined : this;
    }

    public SimpleType makeNullableAsSpecified(boolean nullable) {
        // Returning this instance when nothing changes avoids a copy; for example, a non-null type
        // asked for false comes back unchanged.
        if (nullable == markedNullable) {
            return this;
        }
        return new SimpleType(attributes, constructor, arguments, nullable, memberScope, refinedTypeFactory);
    }
}
