/*
 * Creates mutable SetBuilder sets, finishes them with build() (any other Set fails the cast), and
 * wraps single elements.
 */
package com.ralvovio;

import java.util.Collections;
import java.util.Set;

import kotlin.collections.builders.SetBuilder;

abstract class SetFactory {
    public static Set toPlainSet(Set set) {
        return ((SetBuilder) set).build();
    }

    public static Set createSet() {
        return new SetBuilder();
    }

    public static Set singletonSet(Object obj) {
        return Collections.singleton(obj);
    }

}
