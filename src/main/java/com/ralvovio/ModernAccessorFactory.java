package com.ralvovio;

import java.lang.reflect.AccessibleObject;

/**
 * From Java 9 on, members of modules that are not open stay inaccessible; that is not an error.
 */
final class ModernAccessorFactory extends AccessorFactory {
    @Override
    public void setAccessible(AccessibleObject accessibleObject) {
        try {
            accessibleObject.setAccessible(true);
        } catch (RuntimeException notOpened) {
            // InaccessibleObjectException (Java 9+): the member keeps its normal access checks.
        }
    }
}
