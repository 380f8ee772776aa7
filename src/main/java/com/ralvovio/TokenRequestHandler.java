/*
 * Function1 that applies the two tokens captured at construction to an AuthApi.Request.Builder
 * argument through AuthRequestHandler.applyTokens and returns that result; any other argument type
 * fails the cast.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;


class TokenRequestHandler implements Function1 {
    private final String primaryToken;
    private final String secondaryToken;

    public TokenRequestHandler(String primaryToken, String secondaryToken) {
        this.primaryToken = primaryToken;
        this.secondaryToken = secondaryToken;
    }

    @Override
    public Object invoke(Object p1) {
        return AuthRequestHandler.applyTokens(this.primaryToken, this.secondaryToken, (AuthApi.Request.Builder) p1);
    }
}
