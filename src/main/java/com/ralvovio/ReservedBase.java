/*
 * Declares an empty abstract class, usable only as a base type.
 */
package com.ralvovio;

public abstract class ReservedBase {
}
