/*
 * Creates soft lazy values. A SoftValue runs its initializer on first read, and again whenever the
 * garbage collector has cleared the cached result.
 */
package com.ralvovio;

import java.lang.ref.SoftReference;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ReflectLazy {
    private ReflectLazy() {
    }

    public static SoftValue lazySoft(Function0 initializer) {
        return new SoftValue(initializer);
    }

    /**
     * A value held softly: computed on first use and again after the garbage collector cleared it.
     */
    public static final class SoftValue implements Function0 {
        /**
         * Stands in for a computed null, so that a cleared reference (get returns null) can be
         * told apart from a null result.
         */
        private static final Object NULL_VALUE = new Object();

        private final Function0 initializer;
        private volatile SoftReference value;

        SoftValue(Function0 initializer) {
            this.initializer = initializer;
        }

        @Override
        public Object invoke() {
            SoftReference cached = value;
            Object result = cached != null ? cached.get() : null;
            // Concurrent reads that find no value can each run the initializer; the last reference
            // stored is the one kept.
            if (result == null) {
                Object computed = initializer.invoke();
                result = computed == null ? NULL_VALUE : computed;
                value = new SoftReference(result);
            }
            return result == NULL_VALUE ? null : result;
        }

        public Object getValue(Object thisRef, KProperty property) {
            return invoke();
        }
    }
}
