package com.ralvovio;

/**
 * The visibility a member descriptor reports; the levels in Visibilities are of this kind.
 */
public interface VisibilityKind extends Visibility {
}
