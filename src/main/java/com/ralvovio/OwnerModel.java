package com.ralvovio;

/** Model whose value is resolved on demand. */
public interface OwnerModel {
    Object resolveValue();

    static Object resolveValue(OwnerModel owner) {
        return owner.resolveValue();
    }
}
