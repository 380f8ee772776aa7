/*
 * Declares a resolver that builds a ResolvedType from type data, a flexible id and two bounds,
 * plus a singleton whose resolve always throws IllegalArgumentException.
 */
package com.ralvovio;

public interface ValueResolver {
    ResolvedType resolve(TypeData proto, String flexibleId, BoundType lowerBound, BoundType upperBound);

    public static final class UnusedResolver implements ValueResolver {
        /**
         * Single shared instance; the constructor is private.
         */
        public static final UnusedResolver instance;

        @Override
        public ResolvedType resolve(TypeData proto, String flexibleId, BoundType lowerBound, BoundType upperBound) {
            throw new IllegalArgumentException("This method should not be used.");
        }

        private UnusedResolver() {
        }

        static {
            UnusedResolver resolver = new UnusedResolver();
            instance = resolver;
        }
    }
}
