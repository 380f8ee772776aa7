/*
 * Enumerates five load states, in ordinal order: None, NoMore, Error, Loading and Empty.
 */
package com.ralvovio;

public enum LoadState {
    None,
    NoMore,
    Error,
    Loading,
    Empty
}
