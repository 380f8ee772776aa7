/*
 * Recognizes the built-in Array type by comparing the class id of a type's declaration.
 */
package com.ralvovio;

public final class BuiltInChecks {
    private static final ClassId ARRAY = new ClassId(BuiltinNames.BUILT_INS_PACKAGE, Key.of("Array"));

    private BuiltInChecks() {
    }

    /** True for kotlin.Array types. */
    public static boolean isArray(KotlinType type) {
        ClassifierDescriptor descriptor = type.getConstructor().getDeclarationDescriptor();
        // Type parameters and other non-class classifiers fail the instanceof test and give false.
        return descriptor instanceof ClassDescriptor && ARRAY.equals(DescriptorUtils.getClassId((ClassDescriptor) descriptor));
    }
}
