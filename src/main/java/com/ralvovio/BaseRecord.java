/*
 * Empty abstract base type that declares no members of its own.
 */
package com.ralvovio;

public abstract class BaseRecord {
}
