package com.ralvovio;

/** Combines what it reads from a Source into one value. */
public interface Combiner {
    Object combine(Source source);

    static Object combine(Source source, Combiner combiner) {
        return combiner.combine(source);
    }
}
