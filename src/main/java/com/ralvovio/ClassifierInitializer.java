/*
 * A Function0 that computes the held type reference's classifier through
 * TypeReference.computeClassifierOf only when invoked.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function0;

final class ClassifierInitializer implements Function0 {
    private final TypeReference type;

    ClassifierInitializer(TypeReference type) {
        this.type = type;
    }

    @Override
    public Object invoke() {
        return TypeReference.computeClassifierOf(type);
    }
}
