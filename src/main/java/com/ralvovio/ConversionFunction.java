/*
 * Adapts DescriptorConverter.convert to a Kotlin one-argument function through a shared INSTANCE.
 * An argument that is not a DescriptorNode fails the cast.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;

class ConversionFunction implements Function1 {
    public static final ConversionFunction INSTANCE = new ConversionFunction();

    public ConversionFunction() {
    }

    @Override
    public Object invoke(Object descriptorNode) {
        return DescriptorConverter.convert((DescriptorNode) descriptorNode);
    }
}
