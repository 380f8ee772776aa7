/*
 * Binds a string and passes it, with each argument cast to TokenRegistry.Entry.Token, to
 * AuthRequestHandler.authenticateString, returning the result.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;


class StringKeyInvoker implements Function1 {

    public StringKeyInvoker(String k) {
        this.key = k;
    }

    private final String key;

    @Override
    public Object invoke(Object p1) {
        return AuthRequestHandler.authenticateString(key, (TokenRegistry.Entry.Token) p1);
    }
}
