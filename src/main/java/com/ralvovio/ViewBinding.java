package com.ralvovio;

import android.view.View;

/** A screen's or row's views, found once in its layout. */
public interface ViewBinding {
    View getRoot();

    /** The view with this id in the binding's layout; a layout without it is a programming error. */
    @SuppressWarnings("unchecked")
    static <V extends View> V find(View rootView, int id, String name) {
        V view = (V) rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return view;
    }
}
