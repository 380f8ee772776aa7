/*
 * Three constants: a type is either inflexible or one bound of a flexible type.
 */
package com.ralvovio;

public enum TypeFlexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
