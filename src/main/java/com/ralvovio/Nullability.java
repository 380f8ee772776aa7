/*
 * Three nullability choices; reordering the constants changes each one's ordinal() value, 0 to 2.
 */
package com.ralvovio;

public enum Nullability {
    NULLABLE,
    NOT_NULL,
    FORCE_FLEXIBILITY
}
