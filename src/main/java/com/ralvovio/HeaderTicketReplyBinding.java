/*
 * Holds the views of the ticket reply header: a LinearLayout root with a reply button, a title
 * text and a status text. bind looks each child up by its id inside the given root, then casts the
 * root itself.
 */
package com.ralvovio;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout/header_ticket_reply.xml. */
public final class HeaderTicketReplyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button replyButton;
    public final TextView titleText;
    public final TextView statusText;

    private HeaderTicketReplyBinding(LinearLayout rootView, Button replyButton, TextView titleText, TextView statusText) {
        this.rootView = rootView;
        this.replyButton = replyButton;
        this.titleText = titleText;
        this.statusText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a LinearLayout or the final cast throws ClassCastException. Each lookup
     * passes the field name alongside the id.
     */
    public static HeaderTicketReplyBinding bind(View rootView) {
        Button replyButton = ViewBinding.find(rootView, R.id.replyButton, "replyButton");
        TextView titleText = ViewBinding.find(rootView, R.id.titleText, "titleText");
        TextView statusText = ViewBinding.find(rootView, R.id.statusText, "statusText");
        return new HeaderTicketReplyBinding((LinearLayout) rootView, replyButton, titleText, statusText);
    }
}
