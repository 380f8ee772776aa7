/*
 * Tells whether a member with this modality may be overridden.
 */
package com.ralvovio;

public interface Modality {
    boolean isOverridable();
}
