/*
 * Holds a ComponentHost so that a later no-argument invoke passes it to
 * ComponentHost.Creator.create and returns the result.
 */
package com.ralvovio;

class DeferredInvoker implements VoidCallback {

    private final ComponentHost target;

    public DeferredInvoker(ComponentHost target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ComponentHost.Creator.create(target);
    }
}
