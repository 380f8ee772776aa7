/*
 * Adapts a Lifecycle value to a one-argument Callback. Each invoke maps its input through
 * MappingHelper.map together with that value.
 */
package com.ralvovio;

class FunctionMapper implements Callback {

    private final Lifecycle function;

    public FunctionMapper(Lifecycle function) {
        this.function = function;
    }

    @Override
    public Object invoke(Object t) {
        return MappingHelper.map(function, t);
    }
}
