package com.ralvovio;

public interface ClassifierDescriptor extends ClassifierDecl {
    TypeConstructor getTypeConstructor();

    /** The type of this classifier with its own type parameters as arguments. */
    SimpleType getDefaultType();
}
