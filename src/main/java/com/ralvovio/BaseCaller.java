/*
 * Adapts a reflected Method or Field to ReflectCaller, so call(Object[]) maps a Kotlin-side
 * argument array onto one Java call. Each nested class fixes two things: the receiver it passes
 * (taken from the array, bound at construction, or null for static members) and which slice of the
 * array becomes the Java arguments. Method callers go through invoke, field getters through get,
 * and field setters through set. Getters never read beyond a receiver, and setters return Kotlin's
 * Unit.
 */
package com.ralvovio;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.Arrays;

/**
 * Callers for methods and fields. Unbound instance callers take the receiver as the first argument;
 * bound ones use the receiver they were made with. "JvmStaticInObject" callers get the object
 * instance as the first argument and drop it, because the member is static.
 */
public abstract class BaseCaller implements ReflectCaller {

    /**
     * An access failure becomes ReflectionError. An exception thrown by the target is rethrown
     * unwrapped when it is a RuntimeException or Error, so callers see the original. A checked one
     * is wrapped in UndeclaredThrowableException because call declares none.
     */
    static Object invoke(Method method, Object receiver, Object[] args) {
        try {
            return method.invoke(receiver, args);
        } catch (IllegalAccessException e) {
            throw new ReflectionError("Cannot access " + method + ": " + e.getMessage());
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new UndeclaredThrowableException(cause);
        }
    }

    /**
     * Returns the tail after the receiver slot, e.g. [r, a, b] becomes [a, b]. An empty array has
     * no first element to drop, so it is returned as it is.
     */
    static Object[] dropFirst(Object[] args) {
        return args.length == 0 ? args : Arrays.copyOfRange(args, 1, args.length);
    }

    /**
     * Builds a new array one longer with first in slot 0, e.g. prepend(r, [a, b]) gives [r, a, b].
     */
    static Object[] prepend(Object first, Object[] args) {
        Object[] result = new Object[args.length + 1];
        result[0] = first;
        System.arraycopy(args, 0, result, 1, args.length);
        return result;
    }

    public abstract static class MethodCaller extends BaseCaller {
        protected final Method method;

        MethodCaller(Method method) {
            this.method = method;
        }

        public static final class Instance extends MethodCaller {
            public Instance(Method method) {
                super(method);
            }

            @Override
            public Object call(Object[] args) {
                // args[0] is the receiver and must be present, else
                // ArrayIndexOutOfBoundsException; the remaining elements are the Java arguments.
                return invoke(method, args[0], dropFirst(args));
            }
        }

        public static final class BoundInstance extends MethodCaller {
            private final Object boundReceiver;

            public BoundInstance(Method method, Object boundReceiver) {
                super(method);
                this.boundReceiver = boundReceiver;
            }

            @Override
            public Object call(Object[] args) {
                // The whole array goes to the method because the receiver was fixed at
                // construction.
                return invoke(method, boundReceiver, args);
            }
        }

        public static final class Static extends MethodCaller {
            public Static(Method method) {
                super(method);
            }

            @Override
            public Object call(Object[] args) {
                // A null receiver is what Method.invoke takes for a static method.
                return invoke(method, null, args);
            }
        }

        public static final class JvmStaticInObject extends MethodCaller {
            public JvmStaticInObject(Method method) {
                super(method);
            }

            @Override
            public Object call(Object[] args) {
                // args[0] holds the object instance; it is dropped rather than used as the
                // receiver because the method is static.
                return invoke(method, null, dropFirst(args));
            }
        }

        public static final class BoundJvmStaticInObject extends MethodCaller {
            public BoundJvmStaticInObject(Method method) {
                super(method);
            }

            @Override
            public Object call(Object[] args) {
                // Bound form: the object is not in the array, so nothing is dropped and the array
                // passes through whole.
                return invoke(method, null, args);
            }
        }

        /** A static method taking the bound receiver as its first parameter (e.g. an extension). */
        public static final class BoundStatic extends MethodCaller {
            private final boolean isCallByToValueClassMangledMethod;
            private final Object boundReceiver;

            public BoundStatic(Method method, boolean isCallByToValueClassMangledMethod, Object boundReceiver) {
                super(method);
                this.isCallByToValueClassMangledMethod = isCallByToValueClassMangledMethod;
                this.boundReceiver = boundReceiver;
            }

            @Override
            public Object call(Object[] args) {
                // The bound receiver becomes the first Java argument, not the receiver: for
                // BoundStatic(m, flag, r), call([a]) invokes m with null receiver and arguments
                // [r, a].
                return invoke(method, null, prepend(boundReceiver, args));
            }
        }
    }

    public abstract static class FieldGetter extends BaseCaller {
        protected final Field field;

        FieldGetter(Field field) {
            this.field = field;
        }

        /**
         * Only IllegalAccessException is translated; other failures of Field.get, such as a
         * receiver of the wrong type, propagate as thrown.
         */
        protected Object get(Object receiver) {
            try {
                return field.get(receiver);
            } catch (IllegalAccessException e) {
                throw new ReflectionError("Cannot read " + field + ": " + e.getMessage());
            }
        }

        public static final class Instance extends FieldGetter {
            public Instance(Field field) {
                super(field);
            }

            @Override
            public Object call(Object[] args) {
                // Reads only args[0], the receiver; any further elements are ignored.
                return get(args[0]);
            }
        }

        public static final class BoundInstance extends FieldGetter {
            private final Object boundReceiver;

            public BoundInstance(Field field, Object boundReceiver) {
                super(field);
                this.boundReceiver = boundReceiver;
            }

            @Override
            public Object call(Object[] args) {
                return get(boundReceiver);
            }
        }

        public static final class Static extends FieldGetter {
            public Static(Field field) {
                super(field);
            }

            @Override
            public Object call(Object[] args) {
                // A static field is read with a null receiver, and args is not touched.
                return get(null);
            }
        }

        public static final class JvmStaticInObject extends FieldGetter {
            public JvmStaticInObject(Field field) {
                super(field);
            }

            @Override
            public Object call(Object[] args) {
                // The object instance in args[0] is ignored because the field is static.
                return get(null);
            }
        }

        public static final class BoundJvmStaticInObject extends FieldGetter {
            public BoundJvmStaticInObject(Field field) {
                super(field);
            }

            @Override
            public Object call(Object[] args) {
                return get(null);
            }
        }
    }

    /** Field setters; notNull makes a null value fail before the field is written. */
    public abstract static class FieldSetter extends BaseCaller {
        protected final Field field;
        private final boolean notNull;

        FieldSetter(Field field, boolean notNull) {
            this.field = field;
            this.notNull = notNull;
        }

        /**
         * The null check runs before field.set, so a rejected value leaves the field unchanged. On
         * success it returns Unit.INSTANCE as the call's result.
         */
        protected Object set(Object receiver, Object value) {
            if (notNull && value == null) {
                throw new IllegalArgumentException("null is not allowed as a value for " + field);
            }
            try {
                field.set(receiver, value);
            } catch (IllegalAccessException e) {
                throw new ReflectionError("Cannot write " + field + ": " + e.getMessage());
            }
            return kotlin.Unit.INSTANCE;
        }

        public static final class Instance extends FieldSetter {
            public Instance(Field field, boolean notNull) {
                super(field, notNull);
            }

            @Override
            public Object call(Object[] args) {
                // Expects [receiver, value].
                return set(args[0], args[1]);
            }
        }

        public static final class BoundInstance extends FieldSetter {
            private final Object boundReceiver;

            public BoundInstance(Field field, boolean notNull, Object boundReceiver) {
                super(field, notNull);
                this.boundReceiver = boundReceiver;
            }

            @Override
            public Object call(Object[] args) {
                // Expects [value]; the receiver is bound.
                return set(boundReceiver, args[0]);
            }
        }

        public static final class Static extends FieldSetter {
            public Static(Field field, boolean notNull) {
                super(field, notNull);
            }

            @Override
            public Object call(Object[] args) {
                return set(null, args[0]);
            }
        }

        public static final class JvmStaticInObject extends FieldSetter {
            public JvmStaticInObject(Field field, boolean notNull) {
                super(field, notNull);
            }

            @Override
            public Object call(Object[] args) {
                // Expects [objectInstance, value]: the instance is skipped, and only args[1] is
                // written to the static field.
                return set(null, args[1]);
            }
        }

        public static final class BoundJvmStaticInObject extends FieldSetter {
            public BoundJvmStaticInObject(Field field, boolean notNull) {
                super(field, notNull);
            }

            @Override
            public Object call(Object[] args) {
                // Bound form: the object is not passed, so the value sits at args[0].
                return set(null, args[0]);
            }
        }
    }
}
