package com.ralvovio;

/**
 * What a constant needs to compute its type: the module's built-in types.
 */
public interface EvalContext {
    BuiltInsProvider getTypes();
}
