package com.ralvovio;

import kotlin.jvm.functions.Function0;

/**
 * Gives the Java type arguments of a type.
 */
final class TypeArgumentsProducer implements Function0 {
    private final TypeReference type;

    TypeArgumentsProducer(TypeReference type) {
        this.type = type;
    }

    @Override
    public Object invoke() {
        return TypeReference.computeTypeArguments(type);
    }
}
