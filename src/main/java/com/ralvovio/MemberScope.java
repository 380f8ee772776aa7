/*
 * Adds lookup of variables by name to a lookup scope; Empty is one shared instance returning empty
 * collections from every lookup.
 */
package com.ralvovio;

import java.util.Collection;

public interface MemberScope extends LookupScope {
    Collection getContributedVariables(Key name, LookupLocation location);

    /** A scope without members. */
    final class Empty extends MemberScopeImpl {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }

        @Override
        public String toString() {
            return "Empty member scope";
        }
    }
}
