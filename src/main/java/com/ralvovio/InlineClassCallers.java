package com.ralvovio;

import java.lang.reflect.Method;

public final class InlineClassCallers {
    private InlineClassCallers() {
    }

    /** The Java class of a class declaration, or null when there is none. */
    public static Class toJavaClass(ClassDeclaration descriptor) {
        return descriptor == null ? null : ReflectionUtil.toJavaClass(descriptor.getClassId());
    }

    /** The "unbox-impl" method of a value class, or null when the class has none. */
    public static Method getUnboxMethod(Class valueClass, PropertyDeclaration underlyingProperty) {
        try {
            return valueClass.getDeclaredMethod("unbox-impl");
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * The caller to use for the accessor. Value-class parameter and return types are not
     * represented in this descriptor model, so no boxing wrapper applies and caller is used as is.
     */
    public static ReflectCaller wrapCallerIfNeeded(ReflectCaller caller, Declaration accessorDescriptor, boolean isDefault) {
        return caller;
    }

    /** Bridge with defaults: bit 2 makes isDefault false. */
    public static ReflectCaller wrapCallerIfNeeded(ReflectCaller caller, Declaration accessorDescriptor, boolean isDefault,
                                                   int mask, Object marker) {
        return wrapCallerIfNeeded(caller, accessorDescriptor, (mask & 2) == 0 && isDefault);
    }
}
