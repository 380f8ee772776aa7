/*
 * Defines a coroutine context element that wraps continuations and is identified by one shared
 * key, with static default lookups for it. Impls.getElement and Impls.dropElement test a requested
 * key the same way: an AbstractContextKey matches when it is a super-key of this element's key and
 * can cast this element, and any other key matches only by identity with the shared Key instance.
 */
package com.ralvovio;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public interface ContinuationElement extends CoroutineContext.Element {

    /**
     * Shared singleton key; the plain-key branch of getElement and dropElement compares against
     * this reference.
     */
    ContinuationElement.Key key = ContinuationElement.Key.instance;

    final class Key implements CoroutineContext.Key {
        static final Key instance;

        private Key() {
        }
        static {
            ContinuationElement.Key created = new ContinuationElement.Key();
            instance = created;
        }
    }

    Continuation interceptContinuation(Continuation continuation);

    void releaseInterceptedContinuation(Continuation continuation);

    /**
     * Default implementations of {@link ContinuationElement} members.
     */
    public static abstract class Impls {

        public static CoroutineContext.Element getElement(ContinuationElement interceptor, CoroutineContext.Key key) {
            boolean isContextKey = key instanceof AbstractContextKey;
            Object result = null;
            if (isContextKey) {
                if (((AbstractContextKey)key).isSubKey(interceptor.getKey())) {
                    CoroutineContext.Element element = ((AbstractContextKey)key).tryCast(interceptor);
                    // A null cast result fails this check, so the method returns null.
                    if (element instanceof CoroutineContext.Element) {
                        result = element;
                    }
                    return (CoroutineContext.Element)result;
                } else {
                    return null;
                }
            } else {
                // Plain keys match only by reference, not by equals.
                return ContinuationElement.key == key ? interceptor : null;
            }
        }

        public static CoroutineContext dropElement(ContinuationElement interceptor, CoroutineContext.Key key) {
            CoroutineContext context = interceptor;
            if (key instanceof AbstractContextKey) {
                // A matching key drops this element and leaves EmptyCoroutineContext. Any other key
                // returns the interceptor unchanged.
                context = ((AbstractContextKey)key).isSubKey(interceptor.getKey()) && ((AbstractContextKey)key).tryCast(interceptor) != null ? EmptyCoroutineContext.INSTANCE : interceptor;
            } else if (ContinuationElement.key == key) {
                // Removing the only element leaves an empty context.
                context = EmptyCoroutineContext.INSTANCE;
            }

            return context;
        }

    }
}
