/*
 * Kotlin one-argument function that casts its argument to ConvertInput and returns
 * InputConverter.convert of it; INSTANCE is a shared instance.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;


class InputConvertFunction implements Function1 {

    public static final InputConvertFunction INSTANCE = new InputConvertFunction();

    public InputConvertFunction() {
    }

    @Override
    public Object invoke(Object p1) {
        return InputConverter.convert((ConvertInput) p1);
    }
}
