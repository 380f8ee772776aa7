/*
 * Declares a public abstract subclass of WrapperBase that adds no members.
 */
package com.ralvovio;

public abstract class AbstractWrapper extends WrapperBase {
}
