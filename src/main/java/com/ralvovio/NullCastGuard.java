/*
 * Lets only null through; any non-null argument throws ClassCastException.
 */
package com.ralvovio;

public abstract class NullCastGuard {
    public static void ensureNull(Object obj) {
        if (obj == null) {
            return;
        }
        throw new ClassCastException();
    }
}
