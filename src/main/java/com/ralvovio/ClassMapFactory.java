/*
 * Builds a java.lang.reflect.Proxy for one interface that answers each call by looking up the
 * method's name in the map. A few Object and Annotation methods get fallbacks when their name is
 * absent.
 */
package com.ralvovio;

import java.lang.reflect.Proxy;
import java.util.Map;

/** Creates an instance of an interface type whose methods answer the values of a map, by method name. */
public final class ClassMapFactory {
    private ClassMapFactory() {
    }

    public static Object create(Class type, Map values) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            // The map is checked first, so a key such as "toString" overrides the fallback.
            // Parameters are ignored, so overloads sharing a name share one value.
            if (values.containsKey(name)) {
                return values.get(name);
            }
            if ("annotationType".equals(name) && (args == null || args.length == 0)) {
                return type;
            }
            if ("toString".equals(name) && (args == null || args.length == 0)) {
                return type.getName() + values;
            }
            if ("hashCode".equals(name) && (args == null || args.length == 0)) {
                return values.hashCode();
            }
            if ("equals".equals(name) && args != null && args.length == 1) {
                // Equality is identity, so two proxies over equal maps differ despite equal
                // hashCodes.
                return proxy == args[0];
            }
            throw new IllegalStateException("No value for " + name);
        });
    }
}
