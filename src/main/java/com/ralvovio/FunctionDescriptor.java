/*
 * Marker for callable members that are functions; it adds nothing to CallableMember.
 */
package com.ralvovio;

public interface FunctionDescriptor extends CallableMember {
}
