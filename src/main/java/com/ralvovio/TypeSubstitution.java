package com.ralvovio;

/**
 * Replaces types: mapType gives the replacement projection, or null to keep the type.
 */
public abstract class TypeSubstitution {
    /** Keeps every type. */
    public static final TypeSubstitution EMPTY = new TypeSubstitution() {
        @Override
        public TypeProjection mapType(KotlinType type) {
            return null;
        }

        @Override
        public boolean allowsRawTypes() {
            return true;
        }
    };

    public abstract TypeProjection mapType(KotlinType type);

    public abstract boolean allowsRawTypes();
}
