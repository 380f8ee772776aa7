package com.ralvovio;

/** The same view binding contract as {@link ViewBinding}, under the name some screens use. */
public interface RootBinding extends ViewBinding {
}
