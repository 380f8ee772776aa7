package com.ralvovio;

/**
 * A property as the property accessor code sees it.
 */
public interface PropertyDeclaration {
    Key getName();

    Visibility getVisibility();

    ClassDeclaration getContainingDeclaration();

    AnnotationSet getAnnotations();

    KotlinTypeModel getType();

    /** Where the property lives on the JVM, or null when its origin is unknown. */
    PropertySignature getJvmSignature();
}
