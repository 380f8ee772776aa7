package com.ralvovio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A rule built part by part; the default rule has no parts. */
public final class RuleBuilder implements Rule {
    private final List<Part> parts;
    private final boolean isDefault;

    public RuleBuilder(List<Part> parts, boolean isDefault) {
        this.parts = parts;
        this.isDefault = isDefault;
    }

    /** Kotlin default-argument bridge: bit 1 of mask gives a new empty part list. */
    public RuleBuilder(List<Part> parts, boolean isDefault, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new ArrayList<>() : parts, isDefault);
    }

    public void addParts(Part... added) {
        Collections.addAll(parts, added);
    }
}
