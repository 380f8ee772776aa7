package com.ralvovio;

import kotlin.jvm.functions.Function1;

/**
 * Accepts the names directly below a parent name.
 */
final class ChildFilter implements Function1 {
    private final QualifiedName parent;

    ChildFilter(QualifiedName parent) {
        this.parent = parent;
    }

    @Override
    public Object invoke(Object candidate) {
        return ElementFilter.isDirectChild(parent, (QualifiedName) candidate);
    }
}
