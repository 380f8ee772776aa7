package com.ralvovio;

/**
 * Single-method factory, so it can be supplied as a lambda.
 */
public interface ModelLoaderFactory {

    com.bumptech.glide.load.model.OooOO0 build(com.bumptech.glide.load.model.OooOOO factory);
}
