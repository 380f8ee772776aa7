/*
 * Classifier declaration kind for type aliases; it declares no members of its own.
 */
package com.ralvovio;

public interface TypeAliasDecl extends ClassifierDecl {
}
