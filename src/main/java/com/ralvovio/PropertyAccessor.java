package com.ralvovio;

/**
 * The getter or setter of a reflected property.
 */
public interface PropertyAccessor {
    ReflectedProperty getProperty();

    /** True when the property reference is bound to a receiver. */
    boolean isBound();

    Declaration getAccessorDescriptor();
}
