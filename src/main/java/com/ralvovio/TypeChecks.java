package com.ralvovio;

public final class TypeChecks {
    private TypeChecks() {
    }

    public static boolean isError(KotlinType type) {
        return type.isError();
    }

    /** Marked nullable, or flexible with a nullable upper bound. */
    public static boolean isNullable(ValueType type) {
        if (type.isMarkedNullable()) {
            return true;
        }
        return type instanceof FlexibleType && ((FlexibleType) type).getUpperBound().isMarkedNullable();
    }
}
