/*
 * Holds one process-wide accessor for making reflective members accessible. The static initializer
 * picks the legacy implementation below Java 9 and the modern one otherwise.
 */
package com.ralvovio;

import java.lang.reflect.AccessibleObject;

public abstract class AccessorFactory {
    private static final AccessorFactory instance;

    public abstract void setAccessible(AccessibleObject accessibleObject);

    public static AccessorFactory getInstance() {
        return instance;
    }

    static {
        instance = (JavaVersion.getMajorVersion() < 9 ? new LegacyAccessorFactory() : new ModernAccessorFactory());
    }
}
