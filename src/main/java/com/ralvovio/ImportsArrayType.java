package com.ralvovio;

import kotlin.jvm.functions.Function1;

/**
 * Computes the type of ReplaceWith.imports (Array<String>) in a module.
 */
final class ImportsArrayType implements Function1 {
    private final BuiltInsProvider builtIns;

    ImportsArrayType(BuiltInsProvider builtIns) {
        this.builtIns = builtIns;
    }

    @Override
    public Object invoke(Object module) {
        return DeprecatedAnnotations.getDefaultTypeOf(builtIns, (ModuleInfo) module);
    }
}
