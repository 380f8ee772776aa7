/*
 * Binds a user's ticket reply row: a LinearLayout root with one name text, found by its id when
 * bind runs.
 */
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
        TextView nameText = ViewBinding.find(rootView, R.id.nameText, "nameText");
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new ItemTicketReplyUserBinding((LinearLayout) rootView, nameText);
    }
}
