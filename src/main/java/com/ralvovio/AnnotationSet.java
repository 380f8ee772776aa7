/*
 * Wraps a list of AnnotationInfo and finds one by qualified name with a linear scan that returns
 * the first match, so a later duplicate is never found. Companion.getEmpty hands out one shared
 * empty set.
 */
package com.ralvovio;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The annotations on a declaration.
 */
public final class AnnotationSet implements Iterable {
    public static final class Companion {
        private Companion() {
        }

        public AnnotationSet getEmpty() {
            return EMPTY;
        }
    }

    public static final Companion Companion = new Companion();
    private static final AnnotationSet EMPTY = new AnnotationSet(Collections.emptyList());

    /**
     * Stored as given, not copied, so changes the owner makes to the list show through here.
     * Elements are cast to AnnotationInfo only when they are searched.
     */
    private final List annotations;

    public AnnotationSet(List annotations) {
        this.annotations = annotations;
    }

    public boolean isEmpty() {
        return annotations.isEmpty();
    }

    /** The annotation of the given class, or null. */
    public AnnotationInfo findAnnotation(QualifiedName fqName) {
        for (Object annotation : annotations) {
            if (((AnnotationInfo) annotation).getFqName().equals(fqName)) {
                return (AnnotationInfo) annotation;
            }
        }
        return null;
    }

    public boolean hasAnnotation(QualifiedName fqName) {
        return findAnnotation(fqName) != null;
    }

    @Override
    public Iterator iterator() {
        return annotations.iterator();
    }
}
