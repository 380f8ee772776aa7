package com.ralvovio;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * An array constant; its type is computed per module by computeType (ModuleInfo to TypeInfo).
 */
public final class ArrayConstant {
    private final List value;
    private final Function1 computeType;

    public ArrayConstant(List value, Function1 computeType) {
        this.value = value;
        this.computeType = computeType;
    }

    public List getValue() {
        return value;
    }

    public TypeInfo getType(ModuleInfo module) {
        return (TypeInfo) computeType.invoke(module);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
