/*
 * Closed set of singleton states built on Outcome: nine nested final classes, each with a private
 * constructor and a single INSTANCE. A state is therefore checked with == or instanceof and
 * carries no data.
 */
package com.ralvovio;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SealedState extends Outcome {

    private SealedState() {
        super(null);
    }

    /**
     * Nested states pass null for the marker; this overload only forwards to the private
     * no-argument constructor, which passes null on to Outcome.
     */
    public SealedState(DefaultConstructorMarker constructorMarker) {
        this();
    }

    public static final class Active extends SealedState {
        /**
         * Like every state below, it is created once when its class initializes, and its private
         * constructor prevents any other instance.
         */
        public static final Active INSTANCE = new Active();

        private Active() {
            super(null);
        }
    }

    public static final class Cancelled extends SealedState {
        public static final Cancelled INSTANCE = new Cancelled();

        private Cancelled() {
            super(null);
        }
    }

    public static final class Closed extends SealedState {
        public static final Closed INSTANCE = new Closed();

        private Closed() {
            super(null);
        }
    }

    public static final class Completed extends SealedState {
        public static final Completed INSTANCE = new Completed();

        private Completed() {
            super(null);
        }
    }

    public static final class Failed extends SealedState {
        public static final Failed INSTANCE = new Failed();

        private Failed() {
            super(null);
        }
    }

    public static final class Initial extends SealedState {
        public static final Initial INSTANCE = new Initial();

        private Initial() {
            super(null);
        }
    }

    public static final class Pending extends SealedState {
        public static final Pending INSTANCE = new Pending();

        private Pending() {
            super(null);
        }
    }

    public static final class Ready extends SealedState {
        public static final Ready INSTANCE = new Ready();

        private Ready() {
            super(null);
        }
    }

    public static final class Unknown extends SealedState {
        public static final Unknown INSTANCE = new Unknown();

        private Unknown() {
            super(null);
        }
    }
}
