/*
 * Holds a Resolver so that a no-argument invoke returns the result of Resolver.resolve applied to
 * it.
 */
package com.ralvovio;

class ZeroArgFunctionAdapter implements VoidCallback {

    private final Resolver target;

    public ZeroArgFunctionAdapter(Resolver target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return Resolver.resolve(target);
    }
}
