/*
 * Provides one shared qualified name for the JvmStatic annotation.
 */
package com.ralvovio;

public final class JvmNames {
    private static final QualifiedName JVM_STATIC = new QualifiedName("kotlin.jvm.JvmStatic");

    private JvmNames() {
    }

    public static QualifiedName getJvmStaticName() {
        return JVM_STATIC;
    }
}
