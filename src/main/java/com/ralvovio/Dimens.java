package com.ralvovio;

/**
 * The app's dimensions that the code reads by name; each value is the generated R id.
 * Also read as DimenRes (subclasses of this holder).
 */
public class Dimens {
    public static final int sizeMargin = R.dimen.sizeMargin;
    public static final int sizeMarginSmall = R.dimen.sizeMarginSmall;
    public static final int sizeMarginSmall2 = R.dimen.sizeMarginSmall2;
    public static final int sizeMarginStatusBar = R.dimen.sizeMarginStatusBar;

    protected Dimens() {
    }
}
