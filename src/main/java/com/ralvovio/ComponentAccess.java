/*
 * Static helpers for reading components out of a ComponentLookup. The Class-based helpers wrap the
 * type with Qualified.unqualified before delegating, so they only reach unqualified registrations.
 * getOrNull and getQualifiedSet take a Qualified key directly.
 */
package com.ralvovio;

import com.google.firebase.components.Qualified;

import java.util.Set;

public abstract class ComponentAccess {

    public static Object getOrNull(final ComponentLookup lookup, final Qualified type) {
        final ValueProvider provider = lookup.getProvider(type);
        // With no provider for the key, the method returns null instead of calling get on a null
        // provider.
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    public static Object get(final ComponentLookup lookup, final Class type) {
        return lookup.get(Qualified.unqualified(type));
    }

    public static DeferredValue getDeferred(final ComponentLookup lookup, final Class type) {
        return lookup.getDeferred(Qualified.unqualified(type));
    }

    public static ValueProvider getProvider(final ComponentLookup lookup, final Class type) {
        return lookup.getProvider(Qualified.unqualified(type));
    }

    public static Set getSet(final ComponentLookup lookup, final Class type) {
        return lookup.setOf(Qualified.unqualified(type));
    }

    public static Set getQualifiedSet(final ComponentLookup lookup, final Qualified type) {
        // Fetches the set provider and reads it immediately, so the caller receives the set as it
        // stands at call time.
        return (Set) lookup.setOfProvider(type).get();
    }
}
