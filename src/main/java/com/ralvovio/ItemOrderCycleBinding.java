/*
 * Binds an order-cycle list row: a LinearLayout root holding an item layout, a name text and a
 * check box.
 */
package com.ralvovio;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout/item_order_cycle.xml. */
public final class ItemOrderCycleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout itemLayout;
    public final TextView cycleName;
    public final CheckBox cycleCheck;

    private ItemOrderCycleBinding(LinearLayout rootView, LinearLayout itemLayout, TextView cycleName, CheckBox cycleCheck) {
        this.rootView = rootView;
        this.itemLayout = itemLayout;
        this.cycleName = cycleName;
        this.cycleCheck = cycleCheck;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemOrderCycleBinding bind(View rootView) {
        // Field names differ from the ids: itemLayout comes from layout, cycleName from textName,
        // and cycleCheck from radio, which in this layout holds the CheckBox.
        LinearLayout itemLayout = ViewBinding.find(rootView, R.id.layout, "layout");
        TextView cycleName = ViewBinding.find(rootView, R.id.textName, "textName");
        CheckBox cycleCheck = ViewBinding.find(rootView, R.id.radio, "radio");
        // The root is cast to LinearLayout; any other root type throws ClassCastException.
        return new ItemOrderCycleBinding((LinearLayout) rootView, itemLayout, cycleName, cycleCheck);
    }
}
