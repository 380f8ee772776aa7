/*
 * Short-valued constant whose type comes from the context's short type and whose text is the int
 * value followed by .toShort(), for example 7.toShort().
 */
package com.ralvovio;

public final class ShortConstant extends ConstantBase {

    public ShortConstant(short num) {
        super(num);
    }

    @Override
    public ShortType evaluate(EvalContext context) {
        return context.getTypes().shortType();
    }

    @Override
    public String toString() {
        return ((Number) getValue()).intValue() + ".toShort()";
    }
}
