package com.ralvovio;

/** Registry of named groups; an entry is invoked with a name. */
public interface Registry {
    interface Group {
        interface Entry {
            Object invoke(String name);
        }
    }
}
