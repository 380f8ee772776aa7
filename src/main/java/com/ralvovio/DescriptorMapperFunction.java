/*
 * Stateless Function1 adapter that casts its argument to CallableMember and returns the result of
 * DescriptorMapper.mapDescriptor; INSTANCE is shared.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;

class DescriptorMapperFunction implements Function1 {
    public static final DescriptorMapperFunction INSTANCE = new DescriptorMapperFunction();

    public DescriptorMapperFunction() {
    }

    @Override
    public Object invoke(Object p1) {
        return DescriptorMapper.mapDescriptor((CallableMember) p1);
    }
}
