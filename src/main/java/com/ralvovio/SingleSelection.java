/*
 * Selection holding one key and one value; it matches only a key equal to its own, and prints as
 * SingleSelection(key: value).
 */
package com.ralvovio;

/**
 * A value class with one underlying property.
 */
public final class SingleSelection extends Selection {
    private final Key key;
    private final Value value;

    public SingleSelection(Key key, Value value) {
        super(null);
        this.key = key;
        this.value = value;
    }

    public Key getKey() {
        return key;
    }

    public Value getValue() {
        return value;
    }

    @Override
    public boolean matches(Key key) {
        // Uses the stored key's equals, so a null argument simply does not match.
        return this.key.equals(key);
    }

    @Override
    public String toString() {
        return "SingleSelection(" + key + ": " + value + ")";
    }
}
