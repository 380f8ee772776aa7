package com.ralvovio;

/**
 * The check an analytics callback runs on the listener it is given: the same as
 * {@link NullCastGuard#ensureNull(Object)}, quiet only for null.
 */
final class ListenerCheck {

    private ListenerCheck() {
    }

    static void check(Object listener) {
        NullCastGuard.ensureNull(listener);
    }
}
