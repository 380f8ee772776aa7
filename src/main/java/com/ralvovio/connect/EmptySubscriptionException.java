/*
 * Marks a subscription reply that had no content. Companion lets callers recognise this error even
 * when it is wrapped as a cause or packed inside an RxJava CompositeException.
 */
package com.ralvovio.connect;

import rx.exceptions.CompositeException;

/**
 * The subscription answered with no content at all.
 */
public final class EmptySubscriptionException extends IllegalStateException {
    public static final Companion Companion = new Companion();

    public EmptySubscriptionException(String message) {
        super(message);
    }

    public static final class Companion {
        private Companion() {
        }

        /** Whether the throwable, one of its causes or a part of a composite error is this one. */
        public boolean isEmptySubscription(Throwable throwable) {
            Throwable current = throwable;
            int depth = 0;
            // Follows at most 16 causes, which ends the walk on cyclic cause chains; each
            // composite part gets its own 16-link budget through the recursive call.
            while (current != null && depth++ < 16) {
                if (current instanceof EmptySubscriptionException) {
                    return true;
                }
                if (current instanceof CompositeException) {
                    // A match in any single part of a composite is enough.
                    for (Throwable part : ((CompositeException) current).getExceptions()) {
                        if (isEmptySubscription(part)) {
                            return true;
                        }
                    }
                }
                current = current.getCause();
            }
            return false;
        }

        /**
         * Same test as isEmptySubscription under a predicate-style name.
         */
        public boolean matches(Throwable throwable) {
            return isEmptySubscription(throwable);
        }
    }
}
