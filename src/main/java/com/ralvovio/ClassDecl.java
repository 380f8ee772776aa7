/*
 * Adds no members of its own to ClassifierDecl.
 */
package com.ralvovio;

public interface ClassDecl extends ClassifierDecl {
}
