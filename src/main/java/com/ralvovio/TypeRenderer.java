/*
 * Renders a type by recursing through its arguments. A flexible type becomes its two bounds in
 * parentheses; any other type becomes its classifier name, its bracketed arguments and a trailing
 * "?" when it is marked nullable.
 */
package com.ralvovio;

import java.util.List;

/**
 * Renders a type the way Kotlin source writes it, e.g. "List<out String>?".
 */
public final class TypeRenderer {
    public static final TypeRenderer INSTANCE = new TypeRenderer();

    private TypeRenderer() {
    }

    public String renderType(KotlinTypeModel type) {
        if (type instanceof FlexibleType) {
            FlexibleType flexible = (FlexibleType) type;
            return "(" + renderType(flexible.getLowerBound()) + ".." + renderType(flexible.getUpperBound()) + ")";
        }
        StringBuilder sb = new StringBuilder();
        ClassifierDescriptor descriptor = type.getConstructor().getDeclarationDescriptor();
        // When there is no classifier, as with error constructors, the constructor's own toString
        // is used as the name.
        sb.append(descriptor != null ? descriptor.getName().asString() : String.valueOf(type.getConstructor()));
        List arguments = type.getArguments();
        if (!arguments.isEmpty()) {
            sb.append('<');
            for (int i = 0; i < arguments.size(); i++) {
                if (i > 0) {
                    sb.append(", ");
                }
                Projection projection = (Projection) arguments.get(i);
                // Star is checked before variance, because a star projection may also carry out
                // variance; invariant arguments get no prefix.
                if (projection.isStar()) {
                    sb.append('*');
                    continue;
                }
                if (projection.getVariance() == VarianceKind.IN_VARIANCE) {
                    sb.append("in ");
                } else if (projection.getVariance() == VarianceKind.OUT_VARIANCE) {
                    sb.append("out ");
                }
                sb.append(renderType(projection.getType()));
            }
            sb.append('>');
        }
        // Reached only for non-flexible types; for example, a nullable List of out String gives
        // "List<out String>?".
        if (type.isMarkedNullable()) {
            sb.append('?');
        }
        return sb.toString();
    }
}
