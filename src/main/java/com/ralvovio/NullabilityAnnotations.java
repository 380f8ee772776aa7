/*
 * Builds, once at class load, fixed maps from nullability annotation names to default qualifiers.
 * The null-marked group applies to five type positions, and the parameter group applies only to
 * value parameters. getAllAnnotations returns both maps merged. getNotNullAnnotations returns the
 * first map only, which also holds the nullness-unspecified entry.
 */
package com.ralvovio;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class NullabilityAnnotations {
    private static final List typeQualifierTargets;
    private static final List valueParameterTargets;
    private static final Map nullMarkedDefaults;
    private static final Map parameterDefaults;
    private static final Map allAnnotations;

    static {
        ApplicabilityType valueParameter = ApplicabilityType.VALUE_PARAMETER;
        // The five positions are fields, method return types, value parameters, type-parameter
        // bounds and type uses.
        typeQualifierTargets = CollectionsKt.listOf(new ApplicabilityType[]{ApplicabilityType.FIELD, ApplicabilityType.METHOD_RETURN_TYPE, valueParameter, ApplicabilityType.TYPE_PARAMETER_BOUNDS, ApplicabilityType.TYPE_USE});
        valueParameterTargets = CollectionsKt.listOf(valueParameter);
        Nullability nullability = Nullability.NOT_NULL;
        // Both null-marked names default to NOT_NULL. The nullness-unspecified name defaults to
        // FORCE_FLEXIBILITY over the same five positions.
        nullMarkedDefaults = MapsKt.mapOf(
                TuplesKt.to(AnnotationNames.nullMarkedName(), new DefaultQualifiers(new NullabilityQualifier(nullability, false, 2, null), (Collection) typeQualifierTargets, false)),
                TuplesKt.to(AnnotationNames.legacyNullMarkedName(), new DefaultQualifiers(new NullabilityQualifier(nullability, false, 2, null), (Collection) typeQualifierTargets, false)),
                TuplesKt.to(AnnotationNames.nullnessUnspecifiedName(), new DefaultQualifiers(new NullabilityQualifier(Nullability.FORCE_FLEXIBILITY, false, 2, null), (Collection) typeQualifierTargets, false, 4, null)));
        // The non-null parameters name defaults to NOT_NULL and the nullable parameters name to
        // NULLABLE, each limited to value parameters.
        parameterDefaults = MapsKt.mapOf(
                TuplesKt.to(AnnotationNames.parametersNonNullName(), new DefaultQualifiers(new NullabilityQualifier(nullability, false, 2, null), (Collection) valueParameterTargets, false, 4, null)),
                TuplesKt.to(AnnotationNames.parametersNullableName(), new DefaultQualifiers(new NullabilityQualifier(Nullability.NULLABLE, false, 2, null), (Collection) valueParameterTargets, false, 4, null)));
        // MapsKt.plus returns a new map; if a name were in both maps, the parameterDefaults entry
        // would win.
        allAnnotations = MapsKt.plus(nullMarkedDefaults, parameterDefaults);
    }

    public static final Map getAllAnnotations() {
        return allAnnotations;
    }

    public static final Map getNotNullAnnotations() {
        return nullMarkedDefaults;
    }
}
