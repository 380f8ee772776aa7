package com.ralvovio;

import kotlin.text.Regex;

/**
 * A declaration that holds members (a class or a package).
 */
public interface DeclarationContainer extends Declaration {

    final class Companion {
        /** Signature of a local delegated property, e.g. "<v#0>". */
        private static final Regex LOCAL_PROPERTY_SIGNATURE = new Regex("<v#(\\d+)>");

        private Companion() {
        }

        public Regex getLocalPattern() {
            return LOCAL_PROPERTY_SIGNATURE;
        }
    }

    Companion Companion = new Companion();

    /** True when the member is visible from outside its container. */
    static Object isVisibleMember(MemberDescriptor descriptor) {
        return descriptor.getVisibility() != Visibilities.INVISIBLE_FAKE;
    }
}
