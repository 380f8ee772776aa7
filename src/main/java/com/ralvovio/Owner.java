package com.ralvovio;

/** Owner of a value that is resolved on demand. */
public interface Owner {
    Object resolve();

    static Object resolve(Owner owner) {
        return owner.resolve();
    }
}
