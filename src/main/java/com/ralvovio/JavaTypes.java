package com.ralvovio;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JavaTypes {
    private static final Map PRIMITIVE_BY_WRAPPER = new HashMap();

    static {
        Class[] primitives = {boolean.class, char.class, byte.class, short.class, int.class, long.class, float.class,
                double.class, void.class};
        Class[] wrappers = {Boolean.class, Character.class, Byte.class, Short.class, Integer.class, Long.class, Float.class,
                Double.class, Void.class};
        for (int i = 0; i < primitives.length; i++) {
            PRIMITIVE_BY_WRAPPER.put(wrappers[i], primitives[i]);
        }
    }

    private JavaTypes() {
    }

    /** The primitive class of a wrapper class, e.g. Integer gives int; null for other classes. */
    public static Class primitiveByWrapper(Class wrapper) {
        return (Class) PRIMITIVE_BY_WRAPPER.get(wrapper);
    }

    /**
     * The type arguments of a parameterized type, the inner class's first and then those of its
     * outer classes, e.g. Outer<A>.Inner<B> gives [B, A]; empty for other types.
     */
    public static List typeArgumentsOf(Type type) {
        if (!(type instanceof ParameterizedType)) {
            return Collections.emptyList();
        }
        List result = new ArrayList();
        Type current = type;
        while (current instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) current;
            result.addAll(Arrays.asList(parameterized.getActualTypeArguments()));
            current = parameterized.getOwnerType();
        }
        return result;
    }
}
