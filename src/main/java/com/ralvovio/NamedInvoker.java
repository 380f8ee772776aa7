/*
 * Adapts a stored name into a Function1 that passes each argument, cast to Registry.Group.Entry,
 * to NamedInvocations.invokeWithName.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;


/**
 * 名稱呼叫器
 *
 */
class NamedInvoker implements Function1 {
    private final String name;

    public NamedInvoker(String name) {
        this.name = name;
    }

    @Override
    public Object invoke(Object it) {
        return NamedInvocations.invokeWithName(this.name, (Registry.Group.Entry) it);
    }
}
