package com.ralvovio;

import java.lang.reflect.AccessibleObject;

/**
 * Before Java 9 every member can be made accessible.
 */
final class LegacyAccessorFactory extends AccessorFactory {
    @Override
    public void setAccessible(AccessibleObject accessibleObject) {
        accessibleObject.setAccessible(true);
    }
}
