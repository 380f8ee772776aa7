package com.ralvovio;

/**
 * Adds nothing to DescriptorRoot; package-private, so subclasses must be in com.ralvovio.
 */
abstract class BaseDescriptor extends DescriptorRoot {
}
