/*
 * Defers building a type's argument list: invoking it calls TypeReference.computeArguments with
 * the stored type and Java type supplier.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function0;

final class ArgumentsInitializer implements Function0 {
    private final TypeReference type;
    private final Function0 javaTypeSupplier;

    ArgumentsInitializer(TypeReference type, Function0 javaTypeSupplier) {
        this.type = type;
        this.javaTypeSupplier = javaTypeSupplier;
    }

    @Override
    public Object invoke() {
        return TypeReference.computeArguments(type, javaTypeSupplier);
    }
}
