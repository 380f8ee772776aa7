package com.ralvovio;

public interface ScopedNode extends BaseNode {

    interface Provider {
        ScopedNode getParent();
    }

    ScopedNodeProvider getScope();

    /**
     * Combines a parent lookup with InvocableNode. This is what getScope returns.
     */
    interface ScopedNodeProvider extends Provider, InvocableNode {
    }
}
