/*
 * Declares a single method that returns a raw Iterator.
 */
package com.ralvovio;

import java.util.Iterator;

public interface Traversable {
  Iterator iterator();
}
