/*
 * Wraps ValueSupplier instances so callers get either a fixed value or a delegate's value computed
 * once and reused. memoize picks a serializable or a plain caching wrapper based on the delegate,
 * and ofInstance wraps a constant. Both caching wrappers use double-checked locking on a volatile
 * initialized flag: the first get calls the delegate under the wrapper's monitor, and later calls
 * read the cached value without locking.
 */
package com.ralvovio;

import java.io.Serializable;
import java.util.Objects;

import com.google.common.base.Preconditions;

public abstract class Suppliers {

    public static ValueSupplier memoize(ValueSupplier delegate) {
        // A delegate that is already a memoizing wrapper is returned unchanged, so memoizing twice
        // never stacks a second cache; a Serializable delegate gets the serializing wrapper so the
        // result stays serializable.
        if (!(delegate instanceof MemoizingSupplier) && !(delegate instanceof SerializingMemoizingSupplier)) {
            return delegate instanceof Serializable ? new SerializingMemoizingSupplier(delegate) : new MemoizingSupplier(delegate);
        }
        return delegate;
    }

    /**
     * The result is Serializable and equals any other InstanceSupplier holding an equal instance,
     * including when both hold null.
     */
    public static ValueSupplier ofInstance(Object instance) {
        return new InstanceSupplier(instance);
    }

    private static class InstanceSupplier implements ValueSupplier, Serializable {
        final Object instance;

        InstanceSupplier(Object instance) {
            this.instance = instance;
        }

        @Override // com.ralvovio.ValueSupplier
        public Object get() {
            return this.instance;
        }

        public boolean equals(Object obj) {
            if (!(obj instanceof InstanceSupplier)) {
                return false;
            }
            return Objects.equals(this.instance, ((InstanceSupplier) obj).instance);
        }

        public int hashCode() {
            return Objects.hashCode(this.instance);
        }

        public String toString() {
            // Capacity is the instance's text length plus 22, the fixed prefix and closing
            // parenthesis, so the builder never grows; for "abc" it is 25.
            StringBuilder sb = new StringBuilder(String.valueOf(this.instance).length() + 22);
            sb.append("Suppliers.ofInstance(");
            sb.append(this.instance);
            sb.append(")");
            return sb.toString();
        }
    }

    static class MemoizingSupplier implements ValueSupplier {
        /**
         * A null delegate means the value is cached; volatile lets toString see that write.
         */
        volatile ValueSupplier delegate;
        volatile boolean initialized;
        /**
         * Not volatile: the later volatile write to initialized publishes it to readers that see
         * true.
         */
        Object value;

        MemoizingSupplier(ValueSupplier delegate) {
            this.delegate = Preconditions.checkNotNull(delegate);
        }

        @Override // com.ralvovio.ValueSupplier
        public Object get() {
            if (!this.initialized) {
                synchronized (this) {
                    // Rechecked under the lock so two threads that both passed the first check
                    // call the delegate only once.
                    if (!this.initialized) {
                        ValueSupplier currentDelegate = this.delegate;
                        // Within this branch the delegate cannot be null yet, because it is
                        // cleared only after initialized becomes true.
                        Objects.requireNonNull(currentDelegate);
                        // If the delegate throws, initialized stays false, so the next get retries
                        // the delegate.
                        Object obj = currentDelegate.get();
                        this.value = obj;
                        // Must follow the write to value; in the reverse order an unlocked reader
                        // could see true and a stale null value.
                        this.initialized = true;
                        // release the delegate once the value is cached
                        this.delegate = null;
                        return obj;
                    }
                }
            }
            return this.value;
        }

        public String toString() {
            // A cleared delegate shows the cached value instead; 25 below covers "<supplier that
            // returned " and ">", and 19 covers "Suppliers.memoize(" and ")".
            Object obj = this.delegate;
            if (obj == null) {
                StringBuilder sb = new StringBuilder(String.valueOf(this.value).length() + 25);
                sb.append("<supplier that returned ");
                sb.append(this.value);
                sb.append(">");
                obj = sb.toString();
            }
            StringBuilder sb2 = new StringBuilder(String.valueOf(obj).length() + 19);
            sb2.append("Suppliers.memoize(");
            sb2.append(obj);
            sb2.append(")");
            return sb2.toString();
        }
    }

    static class SerializingMemoizingSupplier implements ValueSupplier, Serializable {
        /**
         * Kept after caching because it is the only serialized state; initialized and value are
         * transient, so a deserialized copy starts uncached and calls the delegate again.
         */
        final ValueSupplier delegate;
        transient volatile boolean initialized;
        transient Object value;

        SerializingMemoizingSupplier(ValueSupplier delegate) {
            this.delegate = Preconditions.checkNotNull(delegate);
        }

        @Override // com.ralvovio.ValueSupplier
        public Object get() {
            // Same double-checked locking as MemoizingSupplier, but the delegate is not released
            // afterward.
            if (!this.initialized) {
                synchronized (this) {
                    if (!this.initialized) {
                        Object obj = this.delegate.get();
                        this.value = obj;
                        this.initialized = true;
                        return obj;
                    }
                }
            }
            return this.value;
        }

        public String toString() {
            Object obj;
            // Tests the flag rather than the delegate, since the delegate here is never cleared.
            if (this.initialized) {
                StringBuilder sb = new StringBuilder(String.valueOf(this.value).length() + 25);
                sb.append("<supplier that returned ");
                sb.append(this.value);
                sb.append(">");
                obj = sb.toString();
            } else {
                obj = this.delegate;
            }
            StringBuilder sb2 = new StringBuilder(String.valueOf(obj).length() + 19);
            sb2.append("Suppliers.memoize(");
            sb2.append(obj);
            sb2.append(")");
            return sb2.toString();
        }
    }
}
