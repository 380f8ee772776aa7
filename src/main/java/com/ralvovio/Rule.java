package com.ralvovio;

/** A rule made of parts. */
public interface Rule {
    interface Part {
    }
}
