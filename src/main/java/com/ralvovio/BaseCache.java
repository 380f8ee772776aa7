/*
 * Declares an empty public abstract base type with no members.
 */
package com.ralvovio;

public abstract class BaseCache {
}
