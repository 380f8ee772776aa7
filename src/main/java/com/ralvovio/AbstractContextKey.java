package com.ralvovio;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

/**
 * A context key for an element type that extends the type of a base key: it matches elements
 * stored under the base key, and safeCast tells whether such an element is of this key's type.
 */
public abstract class AbstractContextKey implements CoroutineContext.Key {

    private final Function1 safeCast;
    /** The base key at the root of the chain of keys this one extends. */
    private final CoroutineContext.Key topmostKey;

    public AbstractContextKey(CoroutineContext.Key baseKey, Function1 safeCast) {
        this.safeCast = safeCast;
        this.topmostKey = baseKey instanceof AbstractContextKey ? ((AbstractContextKey) baseKey).topmostKey : baseKey;
    }

    /** The element as this key's type, or null if it is not of that type. */
    public final CoroutineContext.Element tryCast(CoroutineContext.Element element) {
        return (CoroutineContext.Element) safeCast.invoke(element);
    }

    /** Whether key is this key or the base key this one extends. */
    public final boolean isSubKey(CoroutineContext.Key key) {
        return key == this || key == topmostKey;
    }
}
