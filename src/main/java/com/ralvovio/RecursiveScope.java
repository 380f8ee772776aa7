package com.ralvovio;

/** Scope whose frames are resumed on demand. */
public interface RecursiveScope {
    interface Frame {
        Object resume();

        static Object resume(Frame frame) {
            return frame.resume();
        }
    }
}
