package com.ralvovio;

import java.util.Collection;
import java.util.Collections;

import kotlin.jvm.functions.Function1;

public interface MemberScope extends LookupScope {
    Collection getContributedVariables(Key name, LookupLocation location);

    /** A scope without members. */
    final class Empty implements MemberScope {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }

        @Override
        public Collection getContributedVariables(Key name, LookupLocation location) {
            return Collections.emptyList();
        }

        @Override
        public Collection getContributedFunctions(Key name, LookupLocation location) {
            return Collections.emptyList();
        }

        @Override
        public Collection getContributedDescriptors(KindFilter kindFilter, Function1 nameFilter) {
            return Collections.emptyList();
        }

        @Override
        public String toString() {
            return "Empty member scope";
        }
    }
}
