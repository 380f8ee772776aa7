package com.ralvovio;

import java.util.Collection;

import kotlin.jvm.functions.Function1;

public interface LookupScope {
    Collection getContributedFunctions(Key name, LookupLocation location);

    /** The descriptors of the kinds kindFilter accepts whose names nameFilter accepts. */
    Collection getContributedDescriptors(KindFilter kindFilter, Function1 nameFilter);

    final class Defaults {
        private Defaults() {
        }

        /** Bridge with defaults: bit 1 means every kind, bit 2 every name. */
        public static Collection getContributedDescriptorsDefault(LookupScope scope, KindFilter kindFilter, Function1 nameFilter,
                                                                  int mask, Object marker) {
            return scope.getContributedDescriptors((mask & 1) != 0 ? KindFilter.ALL : kindFilter,
                    (mask & 2) != 0 ? KindFilter.ALL_NAMES : nameFilter);
        }
    }
}
