package com.ralvovio;

/** Same spacing as {@link SpacingDecoration}. */
public class SpacingItemDecoration extends SpacingDecoration {
    public SpacingItemDecoration(int side, int first, int between) {
        super(side, first, between);
    }
}
