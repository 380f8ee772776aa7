/*
 * Holds three public, reassignable static int constants named for sizes.
 */
package com.ralvovio;

public abstract class Dimen {
    public static int fab_size_mini = 2131165373;
    public static int fab_size_normal = 2131165374;
    public static int labels_text_size = 2131165391;
}
