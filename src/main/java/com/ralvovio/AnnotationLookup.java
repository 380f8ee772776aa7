/*
 * Static form of AnnotationSet.findAnnotation: returns the first annotation named fqName, else
 * null.
 */
package com.ralvovio;

public final class AnnotationLookup {
    private AnnotationLookup() {
    }

    public static AnnotationInfo lookup(QualifiedName fqName, AnnotationSet annotations) {
        return annotations.findAnnotation(fqName);
    }
}
