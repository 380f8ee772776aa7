/*
 * Wraps the entries a factory produced. Instances come only from the Companion: of keeps the given
 * list as it is, and empty uses an empty list.
 */
package com.ralvovio;

import java.util.Collections;
import java.util.List;

/** The entries a ResultFactory created. */
public final class FactoryResult {
    public static final Companion Companion = new Companion();

    private final List entries;

    private FactoryResult(List entries) {
        this.entries = entries;
    }

    public static final class Companion {
        private Companion() {
        }

        public FactoryResult empty() {
            return new FactoryResult(Collections.emptyList());
        }

        public FactoryResult of(List entries) {
            return new FactoryResult(entries);
        }
    }
}
