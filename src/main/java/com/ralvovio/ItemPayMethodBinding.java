/*
 * Binds a payment-method row: a LinearLayout root with a name text and a radio button marking the
 * selection, each looked up by its id in bind.
 */
package com.ralvovio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

/** Views of layout/item_pay_method.xml. */
public final class ItemPayMethodBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvName;
    public final RadioButton rbSelected;

    private ItemPayMethodBinding(LinearLayout rootView, TextView tvName, RadioButton rbSelected) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.rbSelected = rbSelected;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemPayMethodBinding bind(View rootView) {
        TextView tvName = ViewBinding.find(rootView, R.id.tvName, "tvName");
        RadioButton rbSelected = ViewBinding.find(rootView, R.id.rbSelected, "rbSelected");
        // Both children are looked up before the root is cast, so a root that is not a
        // LinearLayout fails only after both lookups succeed.
        return new ItemPayMethodBinding((LinearLayout) rootView, tvName, rbSelected);
    }
}
