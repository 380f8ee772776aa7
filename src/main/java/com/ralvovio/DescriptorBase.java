package com.ralvovio;

/**
 * Base of descriptors that describe a declaration.
 */
public interface DescriptorBase extends Declaration {
}
