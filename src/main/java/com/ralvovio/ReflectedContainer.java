package com.ralvovio;

import java.lang.reflect.Method;

/**
 * The class or file facade that holds reflected members.
 */
public interface ReflectedContainer {
    /** The method with the given name and JVM descriptor, or null. */
    Method findMethodBySignature(String name, String desc);
}
