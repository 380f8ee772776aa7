/*
 * Holds a class and a map, and on each invoke passes both to ClassMapFactory.create, returning its
 * result unchanged.
 */
package com.ralvovio;

import java.util.Map;

class ClassMapInvoker implements VoidCallback {

    private final Class type;

    private final Map map;

    public ClassMapInvoker(Class type, Map map) {
        this.type = type;
        this.map = map;
    }

    @Override
    public Object invoke() {
        return ClassMapFactory.create(type, map);
    }
}
