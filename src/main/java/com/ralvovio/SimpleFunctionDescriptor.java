/*
 * FunctionDescriptor subtype that declares no members of its own.
 */
package com.ralvovio;

public interface SimpleFunctionDescriptor extends FunctionDescriptor {
}
