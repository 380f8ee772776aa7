/*
 * Supplier that, on every invoke, returns OwnerModel.resolveValue applied to the owner it was
 * built with.
 */
package com.ralvovio;

class OwnerModelInvoker implements Supplier {
    private final OwnerModel owner;

    public OwnerModelInvoker(OwnerModel owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return OwnerModel.resolveValue(this.owner);
    }
}
