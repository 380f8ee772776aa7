package com.ralvovio;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * How a Java type is being converted: where it is used, which bound of a flexible type is built,
 * whether it is raw, and which type parameters are being erased already (against loops).
 */
public final class ErasureAttributes {
    private final TypeUsage howThisTypeIsUsed;
    private final TypeFlexibility flexibility;
    private final boolean raw;
    private final boolean forAnnotationParameter;
    private final Set visitedTypeParameters;
    private final SimpleType defaultType;

    public ErasureAttributes(TypeUsage howThisTypeIsUsed, TypeFlexibility flexibility, boolean raw,
                             boolean forAnnotationParameter, Set visitedTypeParameters, SimpleType defaultType) {
        this.howThisTypeIsUsed = howThisTypeIsUsed;
        this.flexibility = flexibility;
        this.raw = raw;
        this.forAnnotationParameter = forAnnotationParameter;
        this.visitedTypeParameters = visitedTypeParameters;
        this.defaultType = defaultType;
    }

    /**
     * Bridge with defaults: bit 2 flexibility INFLEXIBLE, 4 raw false, 8 forAnnotationParameter
     * false, 16 no visited type parameters, 32 no default type.
     */
    public ErasureAttributes(TypeUsage howThisTypeIsUsed, TypeFlexibility flexibility, boolean raw,
                             boolean forAnnotationParameter, Set visitedTypeParameters, SimpleType defaultType,
                             int mask, Object marker) {
        this(howThisTypeIsUsed,
                (mask & 2) != 0 ? TypeFlexibility.INFLEXIBLE : flexibility,
                (mask & 4) == 0 && raw,
                (mask & 8) == 0 && forAnnotationParameter,
                (mask & 16) != 0 ? null : visitedTypeParameters,
                (mask & 32) != 0 ? null : defaultType);
    }

    public TypeUsage getHowThisTypeIsUsed() {
        return howThisTypeIsUsed;
    }

    public TypeFlexibility getFlexibility() {
        return flexibility;
    }

    public boolean isRaw() {
        return raw;
    }

    public boolean isForAnnotationParameter() {
        return forAnnotationParameter;
    }

    /** The type parameters being erased already, never null. */
    public Set getVisitedTypeParameters() {
        return visitedTypeParameters != null ? visitedTypeParameters : Collections.emptySet();
    }

    public SimpleType getDefaultType() {
        return defaultType;
    }

    public ErasureAttributes withFlexibility(TypeFlexibility newFlexibility) {
        return new ErasureAttributes(howThisTypeIsUsed, newFlexibility, raw, forAnnotationParameter, visitedTypeParameters, defaultType);
    }

    public ErasureAttributes withRaw(boolean newRaw) {
        return new ErasureAttributes(howThisTypeIsUsed, flexibility, newRaw, forAnnotationParameter, visitedTypeParameters, defaultType);
    }

    public ErasureAttributes withNewVisitedTypeParameter(TypeParameter parameter) {
        Set visited = new HashSet(getVisitedTypeParameters());
        visited.add(parameter);
        return new ErasureAttributes(howThisTypeIsUsed, flexibility, raw, forAnnotationParameter, visited, defaultType);
    }
}
