package com.ralvovio;

import java.util.Collections;

public final class AttributeDefaults {
    private AttributeDefaults() {
    }

    /** Attributes for a type used as usage; an upper bound being erased counts as visited. */
    public static ErasureAttributes toAttributes(TypeUsage usage, boolean forAnnotationParameter, boolean raw,
                                                 TypeParameter upperBoundOfTypeParameter) {
        return new ErasureAttributes(usage, TypeFlexibility.INFLEXIBLE, raw, forAnnotationParameter,
                upperBoundOfTypeParameter != null ? Collections.singleton(upperBoundOfTypeParameter) : null, null);
    }

    /** Bridge with defaults: bit 1 forAnnotationParameter false, 2 raw false, 4 no type parameter. */
    public static ErasureAttributes toAttributes(TypeUsage usage, boolean forAnnotationParameter, boolean raw,
                                                 TypeParameter upperBoundOfTypeParameter, int mask, Object marker) {
        return toAttributes(usage, (mask & 1) == 0 && forAnnotationParameter, (mask & 2) == 0 && raw,
                (mask & 4) != 0 ? null : upperBoundOfTypeParameter);
    }
}
