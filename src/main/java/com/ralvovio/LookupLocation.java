package com.ralvovio;

/**
 * Where a lookup is made from (for incremental-compilation tracking).
 */
public interface LookupLocation {
}
