/*
 * Binds a string and passes it, with each argument cast to TokenRegistry.Entry.Token, to
 * AuthRequestHandler.authenticate, returning the result.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;


class KeyedInvoker implements Function1 {

    public KeyedInvoker(String k) {
        this.key = k;
    }

    private final String key;

    @Override
    public Object invoke(Object p1) {
        return AuthRequestHandler.authenticate(key, (TokenRegistry.Entry.Token) p1);
    }
}
