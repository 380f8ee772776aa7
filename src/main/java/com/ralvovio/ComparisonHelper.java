package com.ralvovio;

import kotlin.jvm.functions.Function2;

/**
 * Runs a comparison written as a two-argument function returning a number.
 */
final class ComparisonHelper {

    private ComparisonHelper() {
    }

    static int invoke(Function2 comparison, Object a, Object b) {
        return ((Number) comparison.invoke(a, b)).intValue();
    }
}
