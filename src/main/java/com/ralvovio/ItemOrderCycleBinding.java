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
        LinearLayout itemLayout = find(rootView, R.id.layout, "layout");
        TextView cycleName = find(rootView, R.id.textName, "textName");
        CheckBox cycleCheck = find(rootView, R.id.radio, "radio");
        return new ItemOrderCycleBinding((LinearLayout) rootView, itemLayout, cycleName, cycleCheck);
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
