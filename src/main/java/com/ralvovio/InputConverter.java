/*
 * Static entry point that hands the input to its own convert method.
 */
package com.ralvovio;

/** Converts a ConvertInput. */
public final class InputConverter {
    private InputConverter() {
    }

    public static Object convert(ConvertInput input) {
        return input.convert();
    }
}
