/*
 * Binds the views of one store plan list item. bind looks up the order button and three text views
 * by id under a given root and keeps them, with the root, in final fields. There is no inflate
 * here, so the caller supplies an item view that is already inflated.
 */
package com.ralvovio;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout/item_store_plan.xml. */
public final class PlanItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button orderButton;
    public final TextView nameText;
    public final TextView priceText;
    public final TextView contentText;

    private PlanItemBinding(LinearLayout rootView, Button orderButton, TextView nameText, TextView priceText, TextView contentText) {
        this.rootView = rootView;
        this.orderButton = orderButton;
        this.nameText = nameText;
        this.priceText = priceText;
        this.contentText = contentText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PlanItemBinding bind(View rootView) {
        Button orderButton = ViewBinding.find(rootView, R.id.orderButton, "orderButton");
        TextView nameText = ViewBinding.find(rootView, R.id.nameText, "nameText");
        TextView priceText = ViewBinding.find(rootView, R.id.priceText, "priceText");
        TextView contentText = ViewBinding.find(rootView, R.id.contentText, "contentText");
        // The root must be a LinearLayout or this cast throws.
        return new PlanItemBinding((LinearLayout) rootView, orderButton, nameText, priceText, contentText);
    }
}
