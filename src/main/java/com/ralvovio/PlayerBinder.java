/*
 * Holds one static method that takes a PlaybackTarget and an ExoPlayer Player.
 */
package com.ralvovio;

import com.google.android.exoplayer2.Player;

public abstract class PlayerBinder {

    public static void bind(final PlaybackTarget target,
                            final Player player) {
    }
}
