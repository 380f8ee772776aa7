/*
 * Holds a fixed qualified name and value-argument map for an annotation built in code. It exposes
 * them through AnnotationInfo, and it also keeps the built-ins it belongs to and whether its
 * deprecation is forced onto overrides.
 */
package com.ralvovio;

import java.util.Map;

/**
 * An annotation of a built-in class made in code, e.g. kotlin.Deprecated.
 */
public final class BuiltInAnnotation implements AnnotationInfo {
    private final BuiltInsProvider builtIns;
    private final QualifiedName fqName;
    private final Map allValueArguments;
    private final boolean forcePropagationDeprecationToOverrides;

    public BuiltInAnnotation(BuiltInsProvider builtIns, QualifiedName fqName, Map allValueArguments,
                             boolean forcePropagationDeprecationToOverrides) {
        this.builtIns = builtIns;
        this.fqName = fqName;
        this.allValueArguments = allValueArguments;
        this.forcePropagationDeprecationToOverrides = forcePropagationDeprecationToOverrides;
    }

    /** Bridge with defaults: bit 8 makes forcePropagationDeprecationToOverrides false. */
    public BuiltInAnnotation(BuiltInsProvider builtIns, QualifiedName fqName, Map allValueArguments,
                             boolean forcePropagationDeprecationToOverrides, int mask, Object marker) {
        // Bit 8 stands for the fourth parameter. When it is set, the passed value is replaced by
        // false: mask 8 with true gives false, while mask 0 with true keeps true. No other bit is
        // read.
        this(builtIns, fqName, allValueArguments, (mask & 8) == 0 && forcePropagationDeprecationToOverrides);
    }

    public BuiltInsProvider getBuiltIns() {
        return builtIns;
    }

    @Override
    public QualifiedName getFqName() {
        return fqName;
    }

    @Override
    public Map getAllValueArguments() {
        return allValueArguments;
    }

    public boolean getForcePropagationDeprecationToOverrides() {
        return forcePropagationDeprecationToOverrides;
    }

    @Override
    public String toString() {
        // Renders as "@" plus the dotted name followed by the map's own toString, so the argument
        // text depends on the map passed in.
        return "@" + fqName.asString() + allValueArguments;
    }
}
