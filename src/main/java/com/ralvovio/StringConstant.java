/*
 * String literal constant whose type is the context's string type, printed in double quotes.
 */
package com.ralvovio;

public final class StringConstant extends ConstantBase {
    public StringConstant(String value) {
        super(value);
    }

    @Override
    public TypeInfo evaluate(EvalContext context) {
        return context.getTypes().getStringType();
    }

    @Override
    public String toString() {
        return "\"" + getValue() + "\"";
    }
}
