package com.ralvovio;

/**
 * Marks a lazy value that has not been computed yet; compared by identity.
 */
final class UninitializedValue {

    static final UninitializedValue INSTANCE = new UninitializedValue();

    private UninitializedValue() {
    }
}
