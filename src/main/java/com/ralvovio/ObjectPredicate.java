/*
 * Single-method test on an arbitrary object that returns true or false.
 */
package com.ralvovio;

public interface ObjectPredicate {
    boolean apply(Object p0);
}
