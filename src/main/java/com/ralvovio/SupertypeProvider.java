/*
 * Maps a function kind to the package its supertypes come from. Companion.forKind is the only way
 * to build one, because the constructor is private. Both reflection kinds go to the reflect
 * package, and any other kind goes to its own package name.
 */
package com.ralvovio;

/**
 * The built-in package a function class of a given kind draws its supertypes from.
 */
public final class SupertypeProvider {
    public static final class Companion {
        private Companion() {
        }

        public SupertypeProvider forKind(FunctionKind kind) {
            boolean reflect = kind instanceof FunctionKind.Reflect || kind instanceof FunctionKind.ReflectSuspend;
            return new SupertypeProvider(reflect ? BuiltinNames.REFLECT_PACKAGE : kind.getPackageName());
        }
    }

    public static final Companion Companion = new Companion();

    private final QualifiedName supertypePackage;

    private SupertypeProvider(QualifiedName supertypePackage) {
        this.supertypePackage = supertypePackage;
    }

    public QualifiedName getSupertypePackage() {
        return supertypePackage;
    }
}
