/*
 * Two constants: a type used as a supertype, or used anywhere else.
 */
package com.ralvovio;

public enum TypeUsage {
    SUPERTYPE,
    COMMON
}
