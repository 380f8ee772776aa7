/*
 * Builds simple and flexible Kotlin types. The simpleType overloads derive a member scope from the
 * constructor's classifier through computeMemberScope, while the other factories take the scope
 * from the caller or from the class descriptor.
 */
package com.ralvovio;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TypeFactory {
    private TypeFactory() {
    }

    /** A simple type whose member scope comes from its classifier (seen through refiner when given). */
    public static SimpleType simpleType(TypeAttributes attributes, TypeConstructor constructor, List arguments,
                                        boolean nullable, TypeRefiner refiner) {
        return new SimpleType(attributes, constructor, arguments, nullable, computeMemberScope(constructor, refiner), null);
    }

    /** Bridge with defaults: mask bit 16 leaves the refiner out. */
    public static SimpleType simpleType(TypeAttributes attributes, TypeConstructor constructor, List arguments,
                                        boolean nullable, TypeRefiner refiner, int mask, Object marker) {
        // Only bit 16 of mask matters: a mask of 16 or 17 gives a null refiner, a mask of 0 or 1
        // keeps it; marker is ignored.
        return simpleType(attributes, constructor, arguments, nullable, (mask & 16) != 0 ? null : refiner);
    }

    public static SimpleType simpleTypeWithScope(TypeAttributes attributes, TypeConstructor constructor, List arguments,
                                                 boolean nullable, MemberScope memberScope, Function1 refinedTypeFactory) {
        return new SimpleType(attributes, constructor, arguments, nullable, memberScope, refinedTypeFactory);
    }

    /**
     * Never nullable; the scope comes from the class under the empty substitution.
     */
    public static SimpleType simpleNotNullType(TypeAttributes attributes, ClassDescriptor descriptor, List arguments) {
        return new SimpleType(attributes, descriptor.getTypeConstructor(), arguments, false,
                descriptor.getMemberScope(TypeSubstitution.EMPTY), null);
    }

    /** Equal bounds make a plain type; otherwise a flexible one. */
    public static KotlinType flexibleType(SimpleType lowerBound, SimpleType upperBound) {
        // Equal bounds collapse to the lower bound itself, so the result is a FlexibleType only
        // when the bounds differ.
        if (lowerBound.equals(upperBound)) {
            return lowerBound;
        }
        return new FlexibleType(lowerBound, upperBound);
    }

    private static MemberScope computeMemberScope(TypeConstructor constructor, TypeRefiner refiner) {
        ClassifierDescriptor descriptor = constructor.getDeclarationDescriptor();
        // The refined scope is tried first, so a ClassDescriptorBase with a refiner never reaches
        // the unrefined branch below.
        if (descriptor instanceof ClassDescriptorBase && refiner != null) {
            return ((ClassDescriptorBase) descriptor).getMemberScope(refiner);
        }
        if (descriptor instanceof ClassDescriptor) {
            return ((ClassDescriptor) descriptor).getMemberScope(TypeSubstitution.EMPTY);
        }
        // A type parameter borrows the scope of its first upper bound, or gets the empty scope if
        // it has no bounds. A null descriptor, as for error constructors, also ends in the empty
        // scope.
        if (descriptor instanceof TypeParameterDescriptor) {
            List bounds = ((TypeParameterDescriptor) descriptor).getUpperBounds();
            return bounds.isEmpty() ? MemberScope.Empty.INSTANCE : ((KotlinType) bounds.get(0)).getMemberScope();
        }
        return MemberScope.Empty.INSTANCE;
    }
}
