/*
 * Extends DescriptorBase with one accessor that returns the descriptor's TypeInfo.
 */
package com.ralvovio;

public interface TypedDescriptor extends DescriptorBase {
    TypeInfo getType();
}
