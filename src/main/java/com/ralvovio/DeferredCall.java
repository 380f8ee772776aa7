/*
 * Delays ValueHolder.computeValue on the captured holder until invoke runs.
 */
package com.ralvovio;

class DeferredCall implements VoidCallback {
    private final ValueHolder owner;

    public DeferredCall(ValueHolder holder) {
        this.owner = holder;
    }

    @Override
    public Object invoke() {
        return ValueHolder.computeValue(this.owner);
    }
}
