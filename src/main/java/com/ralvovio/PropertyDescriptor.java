/*
 * Marks callable members that are properties; it adds no members of its own.
 */
package com.ralvovio;

public interface PropertyDescriptor extends CallableMember {
}
