/*
 * Calls the unbox method through BaseCaller.invoke in two ways, always with an empty argument
 * array. Bound fixes the receiver when it is built and ignores the arguments passed to call;
 * Unbound takes the receiver from args[0], so args needs at least one element.
 */
package com.ralvovio;

import java.lang.reflect.Method;

/**
 * Reads the underlying value of a value-class instance through its unbox method.
 */
public abstract class UnboxCaller implements ReflectCaller {
    protected final Method unboxMethod;

    UnboxCaller(Method unboxMethod) {
        this.unboxMethod = unboxMethod;
    }

    public static final class Bound extends UnboxCaller {
        private final Object boundReceiver;

        public Bound(Method unboxMethod, Object boundReceiver) {
            super(unboxMethod);
            this.boundReceiver = boundReceiver;
        }

        @Override
        public Object call(Object[] args) {
            return BaseCaller.invoke(unboxMethod, boundReceiver, new Object[0]);
        }
    }

    public static final class Unbound extends UnboxCaller {
        public Unbound(Method unboxMethod) {
            super(unboxMethod);
        }

        @Override
        public Object call(Object[] args) {
            // An empty args array throws ArrayIndexOutOfBoundsException here, before anything is
            // invoked.
            return BaseCaller.invoke(unboxMethod, args[0], new Object[0]);
        }
    }
}
