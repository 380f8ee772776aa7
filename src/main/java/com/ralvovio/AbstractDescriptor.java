/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.ralvovio;

public abstract class AbstractDescriptor {
}
