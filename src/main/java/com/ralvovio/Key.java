/*
 * Wraps an identifier string as a value type whose equality and hash come from the text alone.
 */
package com.ralvovio;

/**
 * A simple declaration name (one identifier), compared by its text.
 */
public final class Key {
    private final String name;

    private Key(String name) {
        this.name = name;
    }

    public static Key of(String name) {
        // Null is rejected here so equals and hashCode never need null checks on name.
        if (name == null) {
            throw new IllegalArgumentException("name must not be null");
        }
        return new Key(name);
    }

    public String asString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof Key && name.equals(((Key) o).name));
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
