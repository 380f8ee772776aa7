/*
 * Loads a class by name through the given loader without initializing it, and returns null when it
 * is not found.
 */
package com.ralvovio;

public abstract class ClassLoaders {
    public static final Class loadClassOrNull(ClassLoader classLoader, String str) {
        try {
            return Class.forName(str, false, classLoader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
