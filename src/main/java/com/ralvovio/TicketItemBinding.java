/*
 * Holds the child views of one ticket list row, which bind looks up once so callers can reach them
 * as fields instead of repeating id lookups. The row's root view is kept apart from itemRoot, a
 * child layout found by its own id.
 */
package com.ralvovio;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout/item_ticket.xml. */
public final class TicketItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout itemRoot;
    public final Button closeButton;
    public final TextView titleText;
    public final TextView dateText;
    public final TextView statusText;

    private TicketItemBinding(LinearLayout rootView, LinearLayout itemRoot, Button closeButton, TextView titleText, TextView dateText, TextView statusText) {
        this.rootView = rootView;
        this.itemRoot = itemRoot;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Finds each child by its id, passing the field name to ViewBinding.find, then casts the root;
     * a root that is not a LinearLayout fails with ClassCastException.
     */
    public static TicketItemBinding bind(View rootView) {
        LinearLayout itemRoot = ViewBinding.find(rootView, R.id.itemRoot, "itemRoot");
        Button closeButton = ViewBinding.find(rootView, R.id.closeButton, "closeButton");
        TextView titleText = ViewBinding.find(rootView, R.id.titleText, "titleText");
        TextView dateText = ViewBinding.find(rootView, R.id.dateText, "dateText");
        TextView statusText = ViewBinding.find(rootView, R.id.statusText, "statusText");
        return new TicketItemBinding((LinearLayout) rootView, itemRoot, closeButton, titleText, dateText, statusText);
    }
}
