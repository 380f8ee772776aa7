package com.ralvovio;

/** Something a ValueProvider supplies and a Combiner reads from. */
public interface Source {
}
