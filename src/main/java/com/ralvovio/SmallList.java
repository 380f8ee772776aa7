package com.ralvovio;

import java.util.ArrayList;

/**
 * A list sized for the usual case of one element.
 */
public final class SmallList extends ArrayList {
    public SmallList() {
        super(1);
    }
}
