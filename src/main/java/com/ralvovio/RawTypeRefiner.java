package com.ralvovio;

import kotlin.jvm.functions.Function1;

/**
 * Builds the raw type again for a refiner that finds another class under the same id.
 */
final class RawTypeRefiner implements Function1 {
    private final ClassDescriptor descriptor;
    private final FlexibleTypeMapper mapper;
    private final SimpleType type;
    private final ErasureAttributes attributes;

    RawTypeRefiner(ClassDescriptor descriptor, FlexibleTypeMapper mapper, SimpleType type, ErasureAttributes attributes) {
        this.descriptor = descriptor;
        this.mapper = mapper;
        this.type = type;
        this.attributes = attributes;
    }

    @Override
    public Object invoke(Object refiner) {
        return FlexibleTypeMapper.findCompatibleSupertype(descriptor, mapper, type, attributes, (TypeRefiner) refiner);
    }
}
