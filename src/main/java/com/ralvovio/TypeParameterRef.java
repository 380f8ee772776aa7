/*
 * Reflection classifier for a type parameter. It wraps the parameter's declaration plus an
 * optional container, and equality and hashing use only the declaration, so two refs to the same
 * parameter from different containers are equal. toString gives the parameter's name.
 */
package com.ralvovio;

/**
 * A type parameter classifier; the container is optional.
 */
public final class TypeParameterRef implements Named {
    private final Object container;
    private final TypeParameterDecl descriptor;

    public TypeParameterRef(Object container, TypeParameterDecl descriptor) {
        this.container = container;
        this.descriptor = descriptor;
    }

    public Object getContainer() {
        return container;
    }

    public TypeParameterDecl getDescriptor() {
        return descriptor;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeParameterRef && descriptor.equals(((TypeParameterRef) o).descriptor);
    }

    @Override
    public int hashCode() {
        return descriptor.hashCode();
    }

    @Override
    public String toString() {
        return descriptor.getName().asString();
    }
}
