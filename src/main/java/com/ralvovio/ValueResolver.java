package com.ralvovio;

public interface ValueResolver {
    ResolvedType resolve(TypeData resourceValues, String qualifique, BoundType resourceName, BoundType resValue);

    /**
     * Shared placeholder whose resolve always throws. It only fits where resolve is never actually
     * called.
     */
    public static final class UnusedResolver implements ValueResolver {
        public static final UnusedResolver instance;

        @Override
        public ResolvedType resolve(TypeData resourceValues, String qualifique, BoundType resourceName, BoundType resValue) {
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
