/*
 * Empty abstract base type with no members of its own; subclasses supply all behavior.
 */
package com.ralvovio;

public abstract class BaseHolder {
}
