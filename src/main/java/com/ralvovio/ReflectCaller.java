package com.ralvovio;

/**
 * Calls a reflected member with the arguments a Kotlin call passes (receiver first when unbound).
 */
public interface ReflectCaller {
    Object call(Object[] args);
}
