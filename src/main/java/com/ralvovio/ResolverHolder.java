/*
 * Evaluates arguments through a Resolver set after construction. evaluate calls getResolver, which
 * throws Kotlin's uninitialized-property exception until setResolver has stored a non-null
 * resolver.
 */
package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;


public final class ResolverHolder implements Evaluable {
    public Resolver resolver;

    @Override
    public ResolvedValue evaluate(EvalArg arg) {
        return this.getResolver().resolve(arg);
    }

    public final Resolver getResolver() {
        Resolver current = resolver;
        if (current != null) {
            return current;
        }
        Intrinsics.throwUninitializedPropertyAccessException("resolver");
        return null;
    }

    public final void setResolver(Resolver resolver) {
        this.resolver = resolver;
    }
}
