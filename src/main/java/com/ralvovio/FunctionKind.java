/*
 * Fixed set of function-interface families, each a singleton pairing a package with a class-name
 * prefix. The private constructor limits subclasses to the four nested ones, so comparing a kind
 * with INSTANCE by identity is enough to tell the families apart. A class name is the prefix
 * followed by the arity, so Suspend with arity 2 gives SuspendFunction2. Both reflection kinds
 * share the reflect package.
 */
package com.ralvovio;

/**
 * The four families of function interfaces, each with its package and class-name prefix.
 */
public abstract class FunctionKind {
    private final QualifiedName packageName;
    private final String classNamePrefix;

    private FunctionKind(QualifiedName packageName, String classNamePrefix) {
        this.packageName = packageName;
        this.classNamePrefix = classNamePrefix;
    }

    public QualifiedName getPackageName() {
        return packageName;
    }

    /** For example Function2, KSuspendFunction1. */
    public Key classNameForArity(int arity) {
        // The arity is appended as it is, with no range check: 0 gives Function0 and -1 gives
        // Function-1.
        return Key.of(classNamePrefix + arity);
    }

    @Override
    public String toString() {
        return classNamePrefix;
    }

    public static final class Plain extends FunctionKind {
        public static final Plain INSTANCE = new Plain();

        private Plain() {
            super(BuiltinNames.FUNCTIONS_PACKAGE, "Function");
        }
    }

    public static final class Suspend extends FunctionKind {
        public static final Suspend INSTANCE = new Suspend();

        private Suspend() {
            super(BuiltinNames.COROUTINES_PACKAGE, "SuspendFunction");
        }
    }

    public static final class Reflect extends FunctionKind {
        public static final Reflect INSTANCE = new Reflect();

        private Reflect() {
            super(BuiltinNames.REFLECT_PACKAGE, "KFunction");
        }
    }

    public static final class ReflectSuspend extends FunctionKind {
        public static final ReflectSuspend INSTANCE = new ReflectSuspend();

        private ReflectSuspend() {
            super(BuiltinNames.REFLECT_PACKAGE, "KSuspendFunction");
        }
    }
}
