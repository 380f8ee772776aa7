package com.ralvovio;

/**
 * The type of a value (a variable's or a callable's return type).
 */
public interface ValueType {
    boolean isMarkedNullable();
}
