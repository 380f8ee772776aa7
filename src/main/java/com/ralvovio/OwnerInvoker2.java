package com.ralvovio;

class OwnerInvoker2 implements Supplier {
    /**
     * Each invoke resumes the stored frame again; the result is not cached.
     */
    private final RecursiveScope.Frame owner;

    public OwnerInvoker2(RecursiveScope.Frame frame) {
        this.owner = frame;
    }

    @Override
    public Object invoke() {
        return RecursiveScope.Frame.resume(this.owner);
    }
}
