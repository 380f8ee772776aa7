/*
 * Maps a Kotlin type to a raw, flexible form. mapType starts mapBoundType with common attributes.
 * mapBoundType replaces a type parameter by its erased upper bound and recurses, and splits a
 * class type into lower and upper bounds. makeRawTypeProjection re-projects each bound over its
 * class's type parameters through the shared ProjectionComputer and UpperBoundEraser.
 * findCompatibleSupertype reuses that projection for a class resolved through a TypeRefiner.
 */
package com.ralvovio;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FlexibleTypeMapper extends TypeSubstitution {

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);
    /**
     * The two attribute sets are built the same way and differ only in the flexibility tag;
     * mapBoundType uses one per bound.
     */
    private static final ErasureAttributes lowerBoundAttributes;
    private static final ErasureAttributes upperBoundAttributes;
    private final UpperBoundEraser upperBoundEraser;
    /**
     * Shared by the default eraser built in the constructor and by every computeProjection call in
     * makeRawTypeProjection.
     */
    private final ProjectionComputer projectionComputer = new ProjectionComputer();

    static {
        TypeUsage usage = TypeUsage.COMMON;
        lowerBoundAttributes = AttributeDefaults.toAttributes(usage, false, true, null, 5, null).withFlexibility(TypeFlexibility.FLEXIBLE_LOWER_BOUND);
        upperBoundAttributes = AttributeDefaults.toAttributes(usage, false, true, null, 5, null).withFlexibility(TypeFlexibility.FLEXIBLE_UPPER_BOUND);
    }

    public FlexibleTypeMapper(UpperBoundEraser eraser) {
        // A null eraser means a default one is built over this mapper's own projectionComputer.
        this.upperBoundEraser = eraser == null ? new UpperBoundEraser(this.projectionComputer, null, 2, null) : eraser;
    }

    /**
     * If bit 1 of the mask is set, the given eraser is dropped in favour of null, so the main
     * constructor builds the default eraser.
     */
    public FlexibleTypeMapper(UpperBoundEraser eraser, int i, DefaultConstructorMarker $constructor_marker) {
        this((i & 1) != 0 ? null : eraser);
    }

    /**
     * Returns a pair of the projected type and a flag. The flag is true only when the type was
     * re-projected over the descriptor's own type parameters.
     */
    private final Pair makeRawTypeProjection(SimpleType type, ClassDescriptor descriptor, ErasureAttributes attributes) {
        // With no type parameters there is nothing to project, so the type comes back unchanged
        // with false.
        if (type.getConstructor().getParameters().isEmpty()) {
            return TuplesKt.to(type, false);
        }
        // For an array, only the first argument is mapped, recursively through mapBoundType,
        // keeping its projection kind; the flag stays false.
        if (BuiltInChecks.isArray(type)) {
            TypeProjection argument = (TypeProjection) type.getArguments().get(0);
            List arguments = CollectionsKt.listOf(new ProjectionImpl(argument.getProjectionKind(), mapBoundType(argument.getType(), attributes)));
            return TuplesKt.to(TypeFactory.simpleType(type.getAttributes(), type.getConstructor(), arguments, type.isMarkedNullable(), null, 16, null), false);
        } else if (TypeChecks.isError(type)) {
            return TuplesKt.to(ErrorTypes.createErrorType(ErrorTypeKind.ERROR_RAW_TYPE, type.getConstructor().toString()), false);
        } else {
            // The member scope is taken from the descriptor using this mapper as the substitution.
            // One projection is then built per type parameter of the descriptor, not of the
            // incoming type.
            MemberScope memberScope = descriptor.getMemberScope(this);
            TypeAttributes typeAttributes = type.getAttributes();
            TypeConstructor typeConstructor = descriptor.getTypeConstructor();
            Iterable parameters = (Iterable) descriptor.getTypeConstructor().getParameters();
            // Presizes the list to the parameter count, or 10 when the iterable's size is unknown.
            ArrayList projections = new ArrayList(CollectionsKt.collectionSizeOrDefault(parameters, 10));
            for (TypeParameter typeParameter : (Iterable<TypeParameter>) parameters) {
                projections.add(ProjectionDefaults.computeProjection(this.projectionComputer, typeParameter, attributes, this.upperBoundEraser, null, 8, null));
            }
            // The RawTypeRefiner carries the descriptor, this mapper, the original type and the
            // attributes, so the result can be refined later.
            return TuplesKt.to(TypeFactory.simpleTypeWithScope(typeAttributes, typeConstructor, projections, type.isMarkedNullable(), memberScope, new RawTypeRefiner(descriptor, this, type, attributes)), true);
        }
    }

    // Looks the class up through the refiner and, if it resolves to another descriptor, projects the type onto it.
    static final SimpleType findCompatibleSupertype(ClassDescriptor descriptor, FlexibleTypeMapper mapper, SimpleType type, ErasureAttributes attributes, TypeRefiner refiner) {
        ClassId classId = DescriptorUtils.getClassId(descriptor);
        // Null is returned in three cases: no ClassId, no class found by the refiner, or the
        // refiner returns the same descriptor, since then there is nothing different to project
        // onto.
        if (classId == null) {
            return null;
        }
        ClassDescriptor refined = refiner.findClass(classId);
        if (refined == null) {
            return null;
        }
        if (Intrinsics.areEqual(refined, descriptor)) {
            return null;
        }
        // Only the type is kept; the flag from the pair is dropped.
        return (SimpleType) mapper.makeRawTypeProjection(type, refined, attributes).getFirst();
    }

    private final KotlinType mapBoundType(KotlinType type, ErasureAttributes attributes) {
        ClassifierDescriptor declaration = type.getConstructor().getDeclarationDescriptor();
        if (declaration instanceof TypeParameter) {
            // A type parameter is erased to its upper bound with raw attributes, and the result is
            // mapped again. Chains of parameters bounded by parameters unwind one step per call.
            return mapBoundType(this.upperBoundEraser.eraseUpperBound((TypeParameter) declaration, attributes.withRaw(true)), attributes);
        }
        if (declaration instanceof ClassDescriptor) {
            // Both bounds must come from classes; an upper bound declared by anything else throws
            // IllegalStateException.
            ClassifierDescriptor upperDeclaration = FlexibleTypes.upperIfFlexible(type).getConstructor().getDeclarationDescriptor();
            if (!(upperDeclaration instanceof ClassDescriptor)) {
                StringBuilder sb = new StringBuilder();
                sb.append("For some reason declaration for upper bound is not a class but \"");
                sb.append(upperDeclaration);
                sb.append("\" while for lower it's \"");
                sb.append(declaration);
                sb.append('\"');
                throw new IllegalStateException(sb.toString().toString());
            }
            // Each bound is projected over its own class with its own attribute set. For an
            // inflexible type, lowerIfFlexible and upperIfFlexible return the same type.
            Pair lowerProjection = makeRawTypeProjection(FlexibleTypes.lowerIfFlexible(type), (ClassDescriptor) declaration, lowerBoundAttributes);
            SimpleType lowerType = (SimpleType) lowerProjection.component1();
            boolean lowerInflexible = ((Boolean) lowerProjection.component2()).booleanValue();
            Pair upperProjection = makeRawTypeProjection(FlexibleTypes.upperIfFlexible(type), (ClassDescriptor) upperDeclaration, upperBoundAttributes);
            SimpleType upperType = (SimpleType) upperProjection.component1();
            // If either bound was re-projected, the result is a RawFlexibleType. Otherwise it is
            // an ordinary flexible type; for example, a class with no type parameters yields false
            // on both sides and so TypeFactory.flexibleType.
            return (lowerInflexible || ((Boolean) upperProjection.component2()).booleanValue()) ? new RawFlexibleType(lowerType, upperType) : TypeFactory.flexibleType(lowerType, upperType);
        }
        // Any other declaration kind, including a null declaration, ends in IllegalStateException.
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Unexpected declaration kind: ");
        sb2.append(declaration);
        throw new IllegalStateException(sb2.toString().toString());
    }

    @Override
    public boolean allowsRawTypes() {
        return false;
    }

    @Override
    public ProjectionImpl mapType(KotlinType type) {
        return new ProjectionImpl(mapBoundType(type, new ErasureAttributes(TypeUsage.COMMON, null, false, false, null, null, 62, null)));
    }
}
