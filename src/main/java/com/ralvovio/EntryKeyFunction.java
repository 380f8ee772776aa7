/*
 * A single stateless Function1 that casts its argument to PackageEntry and returns
 * ElementFilter.getKey of it.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;

final class EntryKeyFunction implements Function1 {
    static final EntryKeyFunction INSTANCE = new EntryKeyFunction();

    private EntryKeyFunction() {
    }

    @Override
    public Object invoke(Object entry) {
        return ElementFilter.getKey((PackageEntry) entry);
    }
}
