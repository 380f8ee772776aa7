package com.ralvovio;

public final class DescriptorUtils {
    private DescriptorUtils() {
    }

    /** The class id from the chain of containers; null for local classes. */
    public static ClassId getClassId(ClassDecl descriptor) {
        Declaration owner = descriptor.getContainingDeclaration();
        if (owner instanceof PackageFragment) {
            return new ClassId(((PackageFragment) owner).getFqName(), descriptor.getName());
        }
        if (owner instanceof ClassDecl) {
            ClassId outer = getClassId((ClassDecl) owner);
            return outer != null ? outer.createNestedClassId(descriptor.getName()) : null;
        }
        return null;
    }

    /** The module a declaration belongs to, or null when it is not inside one. */
    public static ModuleInfo getModule(Declaration declaration) {
        Declaration current = declaration;
        while (current != null && !(current instanceof ModuleInfo)) {
            current = current.getContainingDeclaration();
        }
        return (ModuleInfo) current;
    }
}
