/*
 * Static wrappers through which Java code gets Kotlin reflection objects: a property reference
 * becomes a KProperty1, and a Java Class becomes its KClass.
 */
package com.ralvovio;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty1;

/**
 * Hands on to kotlin.jvm.internal.Reflection.
 */
public final class ClassReflection {
    private ClassReflection() {
    }

    public static KProperty1 property(PropertyReference1 reference) {
        return Reflection.property1(reference);
    }

    public static KClass kotlinClass(Class jClass) {
        return Reflection.getOrCreateKotlinClass(jClass);
    }
}
