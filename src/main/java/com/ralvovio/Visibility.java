/*
 * A visibility's name and whether it counts as public API.
 */
package com.ralvovio;

public interface Visibility {
    String getName();

    boolean isPublicApi();
}
