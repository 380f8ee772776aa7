package com.ralvovio;

/**
 * The built-in types of a module.
 */
public interface BuiltInsProvider {
    SimpleType getStringType();

    SimpleType getNullableAnyType();

    ShortType shortType();

    SimpleType getArrayType(TypeVariance projectionType, KotlinType argument);
}
