package com.ralvovio;

/**
 * A declaration a type can be built from: a class, a type parameter or a type alias.
 */
public interface ClassifierDecl extends Declaration {
}
