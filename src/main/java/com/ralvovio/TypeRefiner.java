package com.ralvovio;

/**
 * Looks classes up again from another module's point of view.
 */
public interface TypeRefiner {
    ClassDescriptor findClass(ClassId classId);

    /** Refines nothing: there is no other module to look in, so no class is found. */
    final class Default implements TypeRefiner {
        public static final Default INSTANCE = new Default();

        private Default() {
        }

        @Override
        public ClassDescriptor findClass(ClassId classId) {
            return null;
        }
    }
}
