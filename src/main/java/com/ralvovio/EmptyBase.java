/*
 * An abstract class with no members, usable only as a base type.
 */
package com.ralvovio;

public abstract class EmptyBase {
}
