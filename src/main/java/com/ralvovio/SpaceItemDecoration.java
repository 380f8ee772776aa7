package com.ralvovio;

/** Same spacing as {@link SpacingDecoration}. */
public class SpaceItemDecoration extends SpacingDecoration {
    public SpaceItemDecoration(int side, int first, int between) {
        super(side, first, between);
    }
}
