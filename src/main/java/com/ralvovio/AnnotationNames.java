/*
 * Builds five QualifiedName constants once, when the class loads, and hands each out through a
 * static getter, so every caller shares the same instances.
 */
package com.ralvovio;

/**
 * Names of the nullability default annotations.
 */
public final class AnnotationNames {
    private static final QualifiedName NULL_MARKED = new QualifiedName("org.jspecify.annotations.NullMarked");
    /**
     * NullMarked under a second package name (nullness rather than annotations), so either
     * spelling can be matched.
     */
    private static final QualifiedName LEGACY_NULL_MARKED = new QualifiedName("org.jspecify.nullness.NullMarked");
    private static final QualifiedName NULLNESS_UNSPECIFIED = new QualifiedName("org.jspecify.nullness.NullnessUnspecified");
    /**
     * These two javax names set opposite parameter defaults: non-null for the first, nullable for
     * the second.
     */
    private static final QualifiedName PARAMETERS_NON_NULL = new QualifiedName("javax.annotation.ParametersAreNonnullByDefault");
    private static final QualifiedName PARAMETERS_NULLABLE = new QualifiedName("javax.annotation.ParametersAreNullableByDefault");

    private AnnotationNames() {
    }

    public static QualifiedName nullMarkedName() {
        return NULL_MARKED;
    }

    public static QualifiedName legacyNullMarkedName() {
        return LEGACY_NULL_MARKED;
    }

    public static QualifiedName nullnessUnspecifiedName() {
        return NULLNESS_UNSPECIFIED;
    }

    public static QualifiedName parametersNonNullName() {
        return PARAMETERS_NON_NULL;
    }

    public static QualifiedName parametersNullableName() {
        return PARAMETERS_NULLABLE;
    }
}
