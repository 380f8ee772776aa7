/*
 * Describes which declaration kinds a scope query accepts, as a bitmask; a filter accepts a
 * request when any requested bit is also in its own mask.
 */
package com.ralvovio;

import kotlin.jvm.functions.Function1;

/**
 * Which kinds of descriptors a scope query wants, as bits.
 */
public final class KindFilter {
    public static final int CLASSIFIERS_MASK = 1;
    public static final int PACKAGES_MASK = 2;
    public static final int FUNCTIONS_MASK = 4;
    public static final int VARIABLES_MASK = 8;

    public static final class Companion {
        private Companion() {
        }

        public int getCallablesMask() {
            // 4 | 8 gives 12, the mask of functions and variables.
            return FUNCTIONS_MASK | VARIABLES_MASK;
        }
    }

    public static final Companion Companion = new Companion();
    public static final KindFilter ALL = new KindFilter(CLASSIFIERS_MASK | PACKAGES_MASK | FUNCTIONS_MASK | VARIABLES_MASK);
    /** Accepts every name. */
    public static final Function1 ALL_NAMES = name -> Boolean.TRUE;

    private final int kindMask;

    public KindFilter(int kindMask) {
        this.kindMask = kindMask;
    }

    public boolean acceptsKinds(int kinds) {
        // Any overlap is enough: a filter of mask 12 accepts kinds 4, 8 or 5, but not 1 or 2.
        return (kindMask & kinds) != 0;
    }
}
