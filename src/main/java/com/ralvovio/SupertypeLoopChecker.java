package com.ralvovio;

import java.util.Collection;

public interface SupertypeLoopChecker {
    /** The supertypes with any that would close a loop through current left out. */
    Collection findLoopsInSupertypes(TypeConstructor current, Collection supertypes);

    final class Empty implements SupertypeLoopChecker {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }

        @Override
        public Collection findLoopsInSupertypes(TypeConstructor current, Collection supertypes) {
            return supertypes;
        }
    }
}
