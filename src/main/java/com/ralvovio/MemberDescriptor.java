/*
 * A declaration that reports its original, modality and visibility.
 */
package com.ralvovio;

public interface MemberDescriptor extends Declaration {
    MemberDescriptor getOriginal();

    Modality getModality();

    Visibility getVisibility();
}
