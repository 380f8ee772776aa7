/*
 * Abstract wrapper around one value that never changes; its equality, hash and string form all
 * come from that value, and subclasses supply create to build a ResolvedType from a ModuleContext.
 */
package com.ralvovio;

import kotlin.jvm.internal.Intrinsics;

public abstract class ValueHolder {
    private final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }

    /** The held value, read when a deferred call runs (see DeferredCall). */
    static Object computeValue(ValueHolder holder) {
        return holder.getValue();
    }

    public abstract ResolvedType create(ModuleContext module);

    @Override
    public boolean equals(Object other) {
        // Two distinct holders are equal when their values are equal by Intrinsics.areEqual, which
        // also treats two nulls as equal.
        if (this != other) {
            Object current = this.getValue();
            ValueHolder that;
            if (other instanceof ValueHolder) {
                that = (ValueHolder) other;
            } else {
                that = null;
            }
            if (!Intrinsics.areEqual(current, that != null ? that.getValue() : null)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object current = this.getValue();
        // A null value hashes to 0, in line with equals treating two null values as equal.
        if (current != null) {
            int hash = current.hashCode();
            return hash;
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return String.valueOf(this.getValue());
    }
}
