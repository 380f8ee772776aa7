/*
 * Captures an owner and a source list builder together. A later no-argument invoke passes both to
 * ListBuilder.Owner.create, owner first, and returns whatever it produces.
 */
package com.ralvovio;

class DeferredListCreator implements VoidCallback {

    private final ListBuilder.Owner owner;
    private final ListBuilder source;

    public DeferredListCreator(ListBuilder.Owner owner, ListBuilder source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public Object invoke() {
        return ListBuilder.Owner.create(owner, source);
    }
}
