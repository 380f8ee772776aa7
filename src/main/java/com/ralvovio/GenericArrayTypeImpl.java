/*
 * Reflection GenericArrayType that wraps a component type. Equality and hash use only that
 * component, and the type name is the component's rendered name followed by [].
 */
package com.ralvovio;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

final class GenericArrayTypeImpl implements GenericArrayType, Type {
    private final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = type;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal to any GenericArrayType implementation with an equal component type, not only to
        // instances of this class.
        return (obj instanceof GenericArrayType)
                && Intrinsics.areEqual(getGenericComponentType(), ((GenericArrayType) obj).getGenericComponentType());
    }

    @Override
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public String getTypeName() {
        return TypeNames.typeToString(this.componentType) + "[]";
    }

    @Override
    public int hashCode() {
        // Requires a non-null component type.
        return getGenericComponentType().hashCode();
    }

    @Override
    public String toString() {
        return getTypeName();
    }
}
