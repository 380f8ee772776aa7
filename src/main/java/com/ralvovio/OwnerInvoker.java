/*
 * Wraps an Owner as a Supplier whose invoke returns the static Owner.resolve applied to it.
 */
package com.ralvovio;

class OwnerInvoker implements Supplier {
    private final Owner owner;

    public OwnerInvoker(Owner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return Owner.resolve(this.owner);
    }
}
