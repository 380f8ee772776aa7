/*
 * Null-tolerant predicates over a class declaration: each returns false for null, and otherwise
 * tests the companion flag or compares the kind with INTERFACE or ANNOTATION_CLASS.
 */
package com.ralvovio;

public final class DescriptorChecks {
    private DescriptorChecks() {
    }

    public static boolean isCompanionObject(ClassDeclaration descriptor) {
        return descriptor != null && descriptor.isCompanionObject();
    }

    public static boolean isInterface(ClassDeclaration descriptor) {
        return descriptor != null && descriptor.getKind() == DescriptorKind.INTERFACE;
    }

    public static boolean isAnnotationClass(ClassDeclaration descriptor) {
        return descriptor != null && descriptor.getKind() == DescriptorKind.ANNOTATION_CLASS;
    }
}
