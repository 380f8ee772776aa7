/*
 * Adapts a two-argument function to Comparator. Each compare hands the function and both operands,
 * in the order given, to ComparisonHelper.invoke and returns its int.
 */
package com.ralvovio;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

class FunctionComparator implements Comparator {

    private final Function2 function;

    public FunctionComparator(Function2 function) {
        this.function = function;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return ComparisonHelper.invoke(function, o1, o2);
    }
}
