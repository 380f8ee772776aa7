/*
 * Identifies a class classifier purely by the Java Class it wraps.
 */
package com.ralvovio;

/**
 * A class classifier backed by its Java class.
 */
public final class ClassClassifier implements Named {
    private final Class jClass;

    public ClassClassifier(Class jClass) {
        this.jClass = jClass;
    }

    public Class getJClass() {
        return jClass;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode both follow the wrapped Class alone, so two wrappers of one class
        // are interchangeable as map keys.
        return o instanceof ClassClassifier && jClass.equals(((ClassClassifier) o).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return "class " + jClass.getName();
    }
}
