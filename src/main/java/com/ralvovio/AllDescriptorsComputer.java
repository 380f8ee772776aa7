/*
 * A Function0 that defers ClassMemberScope.collectAllDescriptors on its held scope until invoke is
 * called, then returns that result unchanged.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function0;

final class AllDescriptorsComputer implements Function0 {
    private final ClassMemberScope scope;

    AllDescriptorsComputer(ClassMemberScope scope) {
        this.scope = scope;
    }

    @Override
    public Object invoke() {
        return ClassMemberScope.collectAllDescriptors(scope);
    }
}
