/*
 * Contract for getting components by Qualified type as a direct value, a provider, a deferred
 * value, or a set.
 */
package com.ralvovio;

import com.google.firebase.components.Qualified;

import java.util.Set;

/** Looks components up by qualified type. */
public interface ComponentLookup {
    Object get(Qualified type);

    ValueProvider getProvider(Qualified type);

    DeferredValue getDeferred(Qualified type);

    Set setOf(Qualified type);

    ValueProvider setOfProvider(Qualified type);
}
