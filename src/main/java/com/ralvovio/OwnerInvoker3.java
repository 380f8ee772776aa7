package com.ralvovio;

class OwnerInvoker3 implements Supplier {
    private final OwnerModel owner;

    public OwnerInvoker3(OwnerModel obj) {
        this.owner = obj;
    }

    @Override
    public Object invoke() {
        // resolveValue runs on every invoke, not once at construction.
        return OwnerModel.resolveValue(this.owner);
    }
}
