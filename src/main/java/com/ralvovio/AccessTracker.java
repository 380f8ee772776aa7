package com.ralvovio;

/**
 * Records lookups for incremental compilation; Disabled records nothing.
 */
public interface AccessTracker {
    final class Disabled implements AccessTracker {
        public static final Disabled INSTANCE = new Disabled();

        private Disabled() {
        }
    }
}
