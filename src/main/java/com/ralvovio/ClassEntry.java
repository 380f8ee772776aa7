package com.ralvovio;

/**
 * The class a lookup is made in.
 */
public interface ClassEntry {
}
