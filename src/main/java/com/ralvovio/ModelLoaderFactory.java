/*
 * Declares a factory that builds a Glide ModelLoader from a MultiModelLoaderFactory.
 */
package com.ralvovio;

public interface ModelLoaderFactory {

    com.bumptech.glide.load.model.ModelLoader build(com.bumptech.glide.load.model.MultiModelLoaderFactory factory);
}
