/*
 * Type parameter that is also a classifier descriptor and can report whether it is reified.
 */
package com.ralvovio;

public interface TypeParameterDescriptor extends ClassifierDescriptor, TypeParameter {
    boolean isReified();
}
