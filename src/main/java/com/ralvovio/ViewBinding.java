package com.ralvovio;

import android.view.View;

/** A screen's or row's views, found once in its layout. */
public interface ViewBinding {
    View getRoot();
}
