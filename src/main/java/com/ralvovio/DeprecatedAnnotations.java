/*
 * Builds Deprecated annotation descriptors for built-in declarations. A ReplaceWith annotation,
 * holding the replacement expression and an empty imports array, is nested inside a Deprecated
 * annotation that carries message, replaceWith and level arguments. The Key constants that name
 * those arguments are created once, when the class loads.
 */
package com.ralvovio;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class DeprecatedAnnotations {
    /**
     * Argument names shared by both annotations built below.
     */
    private static final Key LEVEL_KEY;
    private static final Key MESSAGE_KEY;
    private static final Key REPLACE_WITH_KEY;
    private static final Key EXPRESSION_KEY;
    private static final Key IMPORTS_KEY;

    static {
        MESSAGE_KEY = Key.of("message");
        REPLACE_WITH_KEY = Key.of("replaceWith");
        LEVEL_KEY = Key.of("level");
        EXPRESSION_KEY = Key.of("expression");
        IMPORTS_KEY = Key.of("imports");
    }

    /**
     * The level string becomes an entry name under the DeprecationLevel class and is not checked
     * against known levels here. Only the outer annotation receives
     * forcePropagationDeprecationToOverrides.
     */
    public static final AnnotationInfo createDeprecated(BuiltInsProvider builtIns, String message, String expression, String level, boolean forcePropagationDeprecationToOverrides) {
        // The imports argument is always an empty array typed by ImportsArrayType.
        BuiltInAnnotation replaceWithAnnotation = new BuiltInAnnotation(builtIns, BuiltinNames.FqNames.REPLACE_WITH, MapsKt.mapOf(TuplesKt.to(EXPRESSION_KEY, new StringConstant(expression)), TuplesKt.to(IMPORTS_KEY, new ArrayConstant(CollectionsKt.emptyList(), new ImportsArrayType(builtIns)))), false, 8, null);
        return new BuiltInAnnotation(builtIns, BuiltinNames.FqNames.DEPRECATED, MapsKt.mapOf(TuplesKt.to(MESSAGE_KEY, new StringConstant(message)), TuplesKt.to(REPLACE_WITH_KEY, new AnnotationConstant(replaceWithAnnotation)), TuplesKt.to(LEVEL_KEY, new EnumConstant(Entry.Companion.fromName(BuiltinNames.FqNames.DEPRECATION_LEVEL), Key.of(level)))), forcePropagationDeprecationToOverrides);
    }

    public static AnnotationInfo createDeprecatedWithDefaults(BuiltInsProvider builtIns, String message, String expression, String level, boolean forcePropagationDeprecationToOverrides, int mask, Object marker) {
        // Mask bits mark defaulted arguments: 2 makes expression "", 4 makes level "WARNING", and
        // 8 makes forcePropagationDeprecationToOverrides false. The message is always used. For
        // example, mask 6 keeps only message and forcePropagationDeprecationToOverrides from the
        // caller.
        return createDeprecated(builtIns, message, (mask & 2) != 0 ? "" : expression, (mask & 4) != 0 ? "WARNING" : level, (mask & 8) != 0 ? false : forcePropagationDeprecationToOverrides);
    }

    /**
     * Returns an invariant array-of-String type, taking the array type from the module's built-ins
     * and the element type from the given builtIns.
     */
    static final TypeInfo getDefaultTypeOf(BuiltInsProvider builtIns, ModuleInfo module) {
        return module.getBuiltIns().getArrayType(TypeVariance.INVARIANT, builtIns.getStringType());
    }
}
