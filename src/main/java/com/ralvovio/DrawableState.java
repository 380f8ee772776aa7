/*
 * Declares an abstract class with no members or behavior of its own.
 */
package com.ralvovio;

public abstract class DrawableState {
}
