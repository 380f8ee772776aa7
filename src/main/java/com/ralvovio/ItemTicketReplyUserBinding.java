package com.ralvovio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout/item_ticket_reply_user.xml. */
public final class ItemTicketReplyUserBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView nameText;

    private ItemTicketReplyUserBinding(LinearLayout rootView, TextView nameText) {
        this.rootView = rootView;
        this.nameText = nameText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemTicketReplyUserBinding bind(View rootView) {
        TextView nameText = find(rootView, R.id.nameText, "nameText");
        return new ItemTicketReplyUserBinding((LinearLayout) rootView, nameText);
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View rootView, int id, String name) {
        V view = (V) rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return view;
    }
}
