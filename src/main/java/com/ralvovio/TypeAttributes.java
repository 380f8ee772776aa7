/*
 * Wraps a list of type attributes and compares by that list's contents, so any instance over an
 * empty list equals the shared EMPTY from Companion.getEmpty(). isEmpty and hashCode also read the
 * list as it was passed in.
 */
package com.ralvovio;

import java.util.Collections;
import java.util.List;

/**
 * Extra attributes of a type (annotations and the like); EMPTY has none.
 */
public final class TypeAttributes {
    public static final class Companion {
        private Companion() {
        }

        public TypeAttributes getEmpty() {
            return EMPTY;
        }
    }

    public static final Companion Companion = new Companion();
    private static final TypeAttributes EMPTY = new TypeAttributes(Collections.emptyList());

    private final List attributes;

    public TypeAttributes(List attributes) {
        this.attributes = attributes;
    }

    public boolean isEmpty() {
        return attributes.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TypeAttributes && attributes.equals(((TypeAttributes) o).attributes);
    }

    @Override
    public int hashCode() {
        return attributes.hashCode();
    }
}
