/*
 * Declares no members of its own and only extends ValueSource.
 */
package com.ralvovio;

public interface ExtendedSource extends ValueSource {
}
