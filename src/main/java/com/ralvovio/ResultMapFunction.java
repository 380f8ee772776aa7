/*
 * Kotlin one-argument function that casts its argument to ResultSource and returns
 * ResultMapper.toResult of it; INSTANCE is shared.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;


class ResultMapFunction implements Function1 {

    public static final ResultMapFunction INSTANCE = new ResultMapFunction();

    public ResultMapFunction() {
    }

    @Override
    public Object invoke(Object p1) {
        return ResultMapper.toResult((ResultSource) p1);
    }
}
