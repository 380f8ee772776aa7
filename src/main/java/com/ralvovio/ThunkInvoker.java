/*
 * Holds a Source and a Combiner, and on invoke returns Combiner.combine called with both.
 */
package com.ralvovio;

class ThunkInvoker implements VoidCallback {

    public ThunkInvoker(Source src, Combiner cmb) {
        this.source = src;
        this.combiner = cmb;
    }

    private final Source source;

    private final Combiner combiner;

    @Override
    public Object invoke() {
        return Combiner.combine(source, combiner);
    }
}
