/*
 * Class identity made of a package name plus a relative name, in which nested classes join their
 * names with dots; it can render as one full name or as a slash path.
 */
package com.ralvovio;

/**
 * Identifies a class by its package and its (possibly nested, dot-separated) relative name.
 */
public class Entry {
    public static final class Companion {
        private Companion() {
        }

        /** A top-level class id from a full name: the last segment is the class. */
        public Entry fromName(QualifiedName fqName) {
            return new Entry(fqName.parent(), fqName.shortName());
        }
    }

    public static final Companion Companion = new Companion();

    private final QualifiedName packageName;
    private final String relativeName;

    public Entry(QualifiedName packageName, Key className) {
        this(packageName, className.asString());
    }

    protected Entry(QualifiedName packageName, String relativeName) {
        this.packageName = packageName;
        this.relativeName = relativeName;
    }

    public QualifiedName getPackageName() {
        return packageName;
    }

    public String getRelativeName() {
        return relativeName;
    }

    public Key getShortClassName() {
        // The text after the last dot: Outer.Inner gives Inner, and with no dot lastIndexOf
        // returns -1, so the whole name is kept.
        return Key.of(relativeName.substring(relativeName.lastIndexOf('.') + 1));
    }

    public QualifiedName asSingleFqName() {
        // When isRoot is true the relative name stands alone, so no leading dot appears; otherwise
        // package a.b with Outer.Inner gives a.b.Outer.Inner.
        return packageName.isRoot() ? new QualifiedName(relativeName) : new QualifiedName(packageName.asString() + "." + relativeName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The check uses instanceof, so a subclass with equal fields compares equal.
        if (!(o instanceof Entry)) {
            return false;
        }
        Entry other = (Entry) o;
        return packageName.equals(other.packageName) && relativeName.equals(other.relativeName);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal entries hash alike.
        return packageName.hashCode() * 31 + relativeName.hashCode();
    }

    @Override
    public String toString() {
        // Only the package dots become slashes: a.b with Outer.Inner gives a/b/Outer.Inner.
        return packageName.asString().replace('.', '/') + "/" + relativeName;
    }
}
