package com.ralvovio;

/** One entry made from an element group. */
public final class ElementGroupEntry {
    private final ElementGroup group;

    public ElementGroupEntry(ElementGroup group) {
        this.group = group;
    }
}
