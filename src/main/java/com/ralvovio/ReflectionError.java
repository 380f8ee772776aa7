package com.ralvovio;

/**
 * An inconsistency found by reflection (the metadata and the class do not match).
 */
public class ReflectionError extends Error {
    public ReflectionError(String message) {
        super(message);
    }
}
