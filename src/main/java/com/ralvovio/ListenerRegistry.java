/*
 * Adds and removes listeners filed under a name; Listener is an empty marker type.
 */
package com.ralvovio;

/** Keeps listeners by name. */
public interface ListenerRegistry {
    void addListener(String name, Listener listener);

    void removeListener(String name, Listener listener);

    interface Listener {
    }
}
