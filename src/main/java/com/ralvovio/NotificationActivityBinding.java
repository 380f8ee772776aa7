/*
 * Holds the root LinearLayout and the list view of one inflated notification screen layout;
 * inflate builds the tree and bind finds the list by id.
 */
package com.ralvovio;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import com.ralvovio.common.widget.plus.df.PlusDefaultRecyclerView;

/** Views of layout/activity_notification.xml. */
public final class NotificationActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final PlusDefaultRecyclerView listView;

    private NotificationActivityBinding(LinearLayout rootView, PlusDefaultRecyclerView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotificationActivityBinding inflate(LayoutInflater inflater) {
        // The tree is inflated without a parent, so it is not attached anywhere until the caller
        // adds it.
        return bind(inflater.inflate(R.layout.activity_notification, null, false));
    }

    public static NotificationActivityBinding bind(View rootView) {
        PlusDefaultRecyclerView listView = ViewBinding.find(rootView, R.id.listView, "listView");
        // The root must be a LinearLayout or the cast throws.
        return new NotificationActivityBinding((LinearLayout) rootView, listView);
    }
}
