/*
 * Holds one non-final static int, complete_fab, which callers can reassign.
 */
package com.ralvovio;

public abstract class CompleteFabResources {
    public static int complete_fab = 2131558459;
}
