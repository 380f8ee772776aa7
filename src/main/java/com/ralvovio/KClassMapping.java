/*
 * Maps a classifier to its Java class; only class classifiers have one, and any other raises
 * ReflectionError.
 */
package com.ralvovio;

public final class KClassMapping {
    private KClassMapping() {
    }

    /** The Java class of a class classifier. */
    public static Class javaClassOf(Named classifier) {
        if (!(classifier instanceof ClassClassifier)) {
            throw new ReflectionError("Not a class classifier: " + classifier);
        }
        return ((ClassClassifier) classifier).getJClass();
    }
}
