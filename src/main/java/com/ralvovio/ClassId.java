package com.ralvovio;

/**
 * The class id as DescriptorUtils and TypeRefiner use it; same data as Entry.
 */
public final class ClassId extends Entry {
    public ClassId(QualifiedName packageName, Key className) {
        super(packageName, className);
    }

    private ClassId(QualifiedName packageName, String relativeName) {
        super(packageName, relativeName);
    }

    public ClassId createNestedClassId(Key name) {
        return new ClassId(getPackageName(), getRelativeName() + "." + name.asString());
    }
}
