package com.ralvovio;

import java.lang.reflect.Type;

/**
 * Names of reflected types as written in Java source.
 */
final class TypeNames {

    private TypeNames() {
    }

    /** A class by its binary name, an array class as its element class followed by "[]"s. */
    static String typeToString(Type type) {
        if (!(type instanceof Class)) {
            return type.toString();
        }
        Class<?> element = (Class<?>) type;
        StringBuilder dims = new StringBuilder();
        while (element.isArray()) {
            element = element.getComponentType();
            dims.append("[]");
        }
        return element.getName() + dims;
    }
}
