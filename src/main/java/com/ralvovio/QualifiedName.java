/*
 * Wraps a dotted name string and derives parent, last segment and child names from the position of
 * the last dot; equality and hashing use the string alone.
 */
package com.ralvovio;

/**
 * A dot-separated qualified name such as kotlin.Deprecated; the root name is empty.
 */
public final class QualifiedName {
    public static final QualifiedName ROOT = new QualifiedName("");

    private final String fqName;

    public QualifiedName(String fqName) {
        this.fqName = fqName;
    }

    public boolean isRoot() {
        return fqName.isEmpty();
    }

    /** The enclosing name; the parent of a single segment is the root. */
    public QualifiedName parent() {
        if (isRoot()) {
            throw new IllegalStateException("root");
        }
        int dot = fqName.lastIndexOf('.');
        // For example, "a.b.c" gives "a.b", and "a" gives ROOT.
        return dot < 0 ? ROOT : new QualifiedName(fqName.substring(0, dot));
    }

    public Key shortName() {
        // With no dot, lastIndexOf returns -1, so the whole string is the short name; the root
        // yields an empty name.
        return Key.of(fqName.substring(fqName.lastIndexOf('.') + 1));
    }

    public QualifiedName child(Key name) {
        // Under the root no leading dot is added, so ROOT.child(x) gives "x".
        return new QualifiedName(isRoot() ? name.asString() : fqName + "." + name.asString());
    }

    public String asString() {
        return fqName;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof QualifiedName && fqName.equals(((QualifiedName) o).fqName));
    }

    @Override
    public int hashCode() {
        return fqName.hashCode();
    }

    @Override
    public String toString() {
        return isRoot() ? "<root>" : fqName;
    }
}
