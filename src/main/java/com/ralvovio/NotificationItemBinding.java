/*
 * Wraps an existing item view, holding its root LinearLayout and its title, content and time text
 * views; with no inflate method, the caller supplies the inflated row.
 */
package com.ralvovio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout/item_notification.xml. */
public final class NotificationItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final TextView contentText;
    public final TextView timeText;

    private NotificationItemBinding(LinearLayout rootView, TextView titleText, TextView contentText, TextView timeText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentText = contentText;
        this.timeText = timeText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NotificationItemBinding bind(View rootView) {
        TextView titleText = ViewBinding.find(rootView, R.id.titleText, "titleText");
        TextView contentText = ViewBinding.find(rootView, R.id.contentText, "contentText");
        TextView timeText = ViewBinding.find(rootView, R.id.timeText, "timeText");
        // The three text views are passed in declared order; since they share a type, swapping
        // arguments would compile and bind the wrong views.
        return new NotificationItemBinding((LinearLayout) rootView, titleText, contentText, timeText);
    }
}
