/*
 * Wraps a RecursiveScope.Frame as a Supplier whose invoke returns RecursiveScope.Frame.resume for
 * that frame.
 */
package com.ralvovio;

class FrameInvoker implements Supplier {
    private final RecursiveScope.Frame owner;

    public FrameInvoker(RecursiveScope.Frame frame) {
        this.owner = frame;
    }

    @Override
    public Object invoke() {
        return RecursiveScope.Frame.resume(this.owner);
    }
}
