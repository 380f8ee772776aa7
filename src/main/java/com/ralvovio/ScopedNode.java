package com.ralvovio;

import kotlin.reflect.KCallable;
import kotlin.reflect.KFunction;

public interface ScopedNode extends KCallable<Object> {

    interface Provider {
        ScopedNode getParent();
    }

    ScopedNodeProvider getScope();

    /**
     * Combines a parent lookup with KFunction. This is what getScope returns.
     */
    interface ScopedNodeProvider extends Provider, KFunction<Object> {
    }
}
