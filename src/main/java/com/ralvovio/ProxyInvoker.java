/*
 * Adapts a Key into a Function1 that casts each argument to Invocation and passes both to
 * Invocations.invokeWithKey.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;

class ProxyInvoker implements Function1 {
    private final Key target;

    public ProxyInvoker(Key target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object argument) {
        return Invocations.invokeWithKey(this.target, (Invocation) argument);
    }
}
