package com.ralvovio;

public abstract class PlayerBinder {

    public static void bind(final PlaybackTarget nz,
                            final com.google.android.exoplayer2.o000 ln) {
    }
}
