package com.ralvovio;

/** Receives window layouts. */
public interface LayoutConsumer {
    void accept(LayoutInfo layoutInfo);
}
