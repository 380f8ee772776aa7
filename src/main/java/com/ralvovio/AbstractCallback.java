/*
 * Declares an empty abstract class that has no fields or methods of its own.
 */
package com.ralvovio;

public abstract class AbstractCallback {
}
