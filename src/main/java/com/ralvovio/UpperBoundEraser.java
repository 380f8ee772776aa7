package com.ralvovio;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Erases a type parameter to its first upper bound, following bounds that are type parameters
 * themselves (once each). Arguments of a class bound become star projections unless
 * keepClassBoundArguments is set.
 */
public final class UpperBoundEraser {
    private final ProjectionComputer projectionComputer;
    private final boolean keepClassBoundArguments;

    public UpperBoundEraser(ProjectionComputer projectionComputer, Boolean keepClassBoundArguments) {
        this.projectionComputer = projectionComputer;
        this.keepClassBoundArguments = keepClassBoundArguments != null && keepClassBoundArguments;
    }

    /** Bridge with defaults: bit 2 makes keepClassBoundArguments false. */
    public UpperBoundEraser(ProjectionComputer projectionComputer, Boolean keepClassBoundArguments, int mask,
                            DefaultConstructorMarker marker) {
        this(projectionComputer, (mask & 2) != 0 ? Boolean.FALSE : keepClassBoundArguments);
    }

    public ProjectionComputer getProjectionComputer() {
        return projectionComputer;
    }

    public KotlinType eraseUpperBound(TypeParameter parameter, ErasureAttributes attributes) {
        KotlinType bound = (KotlinType) parameter.getUpperBounds().get(0);
        ClassifierDescriptor declaration = bound.getConstructor().getDeclarationDescriptor();
        if (declaration instanceof TypeParameter) {
            if (attributes.getVisitedTypeParameters().contains(declaration)) {
                // A loop of bounds (T : U, U : T): stop at the default type, or this bound.
                return attributes.getDefaultType() != null ? attributes.getDefaultType() : bound;
            }
            return eraseUpperBound((TypeParameter) declaration, attributes.withNewVisitedTypeParameter(parameter));
        }
        if (keepClassBoundArguments || bound.getArguments().isEmpty()) {
            return bound;
        }
        SimpleType simpleBound = FlexibleTypes.lowerIfFlexible(bound);
        List starArguments = new ArrayList();
        for (Object boundParameter : bound.getConstructor().getParameters()) {
            List parameterBounds = ((TypeParameter) boundParameter).getUpperBounds();
            starArguments.add(TypeProjection.star((KotlinType) parameterBounds.get(0)));
        }
        return new SimpleType(simpleBound.getAttributes(), simpleBound.getConstructor(), starArguments,
                simpleBound.isMarkedNullable(), simpleBound.getMemberScope(), null);
    }
}
