/*
 * Immutable reflection-side type argument, built only through Companion because the constructor is
 * private. star() returns one shared instance with both fields null. invariant, contravariant and
 * covariant pair the given type with the matching variance. Equality, hashing and toString read
 * only these two fields.
 */
package com.ralvovio;

/**
 * A type argument as reflection sees it: a variance and a type, or a star (both null).
 */
public final class TypeArgument {
    public static final class Companion {
        private Companion() {
        }

        public TypeArgument star() {
            return STAR;
        }

        public TypeArgument invariant(TypeInfo type) {
            return new TypeArgument(VarianceKind.INVARIANT, type);
        }

        public TypeArgument contravariant(TypeInfo type) {
            return new TypeArgument(VarianceKind.IN_VARIANCE, type);
        }

        public TypeArgument covariant(TypeInfo type) {
            return new TypeArgument(VarianceKind.OUT_VARIANCE, type);
        }
    }

    public static final Companion Companion = new Companion();
    /**
     * Shared star value; its null variance is how equals and toString tell it apart.
     */
    private static final TypeArgument STAR = new TypeArgument(null, null);

    private final VarianceKind variance;
    private final TypeInfo type;

    private TypeArgument(VarianceKind variance, TypeInfo type) {
        this.variance = variance;
        this.type = type;
    }

    public VarianceKind getVariance() {
        return variance;
    }

    public TypeInfo getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TypeArgument)) {
            return false;
        }
        TypeArgument other = (TypeArgument) o;
        return variance == other.variance && java.util.Objects.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        // A star hashes to 0; otherwise the result is the variance hash times 31 plus the type's
        // hash, with null counting as 0.
        return (variance != null ? variance.hashCode() : 0) * 31 + (type != null ? type.hashCode() : 0);
    }

    @Override
    public String toString() {
        // A null variance prints "*"; for a type T, covariant(T) prints "out T" and invariant(T)
        // prints just T.
        if (variance == null) {
            return "*";
        }
        switch (variance) {
            case IN_VARIANCE:
                return "in " + type;
            case OUT_VARIANCE:
                return "out " + type;
            default:
                return String.valueOf(type);
        }
    }
}
