package com.ralvovio;

/**
 * A type produced by resolution (a KotlinType).
 */
public interface ResolvedType {
}
