/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.ralvovio;

public abstract class Base {}
