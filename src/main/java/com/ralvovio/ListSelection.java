/*
 * Holds an ordered list of (key, value) pairs and matches a key when the first element of any pair
 * equals it.
 */
package com.ralvovio;

import java.util.List;

import kotlin.Pair;

/**
 * A value class with several underlying properties, as (Key, value) pairs in order.
 */
public final class ListSelection extends Selection {
    private final List pairs;

    public ListSelection(List pairs) {
        super(null);
        this.pairs = pairs;
    }

    public List getPairs() {
        return pairs;
    }

    @Override
    public boolean matches(Key key) {
        for (Object pair : pairs) {
            // Each element must be a kotlin Pair; an empty list matches nothing.
            if (((Pair) pair).getFirst().equals(key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "ListSelection(" + pairs + ")";
    }
}
