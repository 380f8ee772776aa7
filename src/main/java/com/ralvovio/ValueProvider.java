/*
 * Declares two accessors: provide returns a Source, and get returns an Object.
 */
package com.ralvovio;

public interface ValueProvider {

  Source provide();

  Object get();
}
