package com.ralvovio;

/** Something that turns itself into a result. */
public interface ResultSource {
    Object toResult();
}
