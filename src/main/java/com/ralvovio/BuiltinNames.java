/*
 * Shared qualified names for the built-in kotlin packages and a few of their declarations, created
 * once as constants.
 */
package com.ralvovio;

public final class BuiltinNames {
    public static final QualifiedName BUILT_INS_PACKAGE = new QualifiedName("kotlin");
    /**
     * Aliases BUILT_INS_PACKAGE: the same object, so the two are both equal and identical.
     */
    public static final QualifiedName FUNCTIONS_PACKAGE = BUILT_INS_PACKAGE;
    public static final QualifiedName REFLECT_PACKAGE = new QualifiedName("kotlin.reflect");
    public static final QualifiedName COROUTINES_PACKAGE = new QualifiedName("kotlin.coroutines");

    private BuiltinNames() {
    }

    public static final class FqNames {
        public static final QualifiedName DEPRECATED = new QualifiedName("kotlin.Deprecated");
        public static final QualifiedName REPLACE_WITH = new QualifiedName("kotlin.ReplaceWith");
        public static final QualifiedName DEPRECATION_LEVEL = new QualifiedName("kotlin.DeprecationLevel");

        private FqNames() {
        }
    }
}
