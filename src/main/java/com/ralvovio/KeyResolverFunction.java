/*
 * Binds a KeyResolver and, for each argument cast to Key, returns KeyResolver.resolveKey called
 * with that resolver and key.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;

class KeyResolverFunction implements Function1 {

    public KeyResolverFunction(KeyResolver self) {
        this.self = self;
    }

    private final KeyResolver self;

    @Override
    public Object invoke(Object p1) {
        return KeyResolver.resolveKey(self, (Key) p1);
    }
}
