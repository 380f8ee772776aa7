/*
 * Defers the lookup of one type argument's Java type: invoking it passes the stored type, argument
 * index and lazy Java argument list to TypeReference.computeArgumentType.
 */
package com.ralvovio;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * Gives the Java type of one type argument.
 */
final class ArgumentTypeInitializer implements Function0 {
    private final TypeReference type;
    private final int index;
    private final Lazy javaArguments;

    ArgumentTypeInitializer(TypeReference type, int index, Lazy javaArguments) {
        this.type = type;
        this.index = index;
        this.javaArguments = javaArguments;
    }

    @Override
    public Object invoke() {
        return TypeReference.computeArgumentType(type, index, javaArguments);
    }
}
