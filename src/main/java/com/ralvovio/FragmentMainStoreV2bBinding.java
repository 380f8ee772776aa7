/*
 * Binds the main store fragment layout, whose root is a PlusDefaultRecyclerView.
 */
package com.ralvovio;

import android.view.View;
import com.ralvovio.common.widget.plus.df.PlusDefaultRecyclerView;

/** Views of layout/fragment_main_store_v2b.xml. */
public final class FragmentMainStoreV2bBinding implements ViewBinding {
    private final PlusDefaultRecyclerView rootView;
    public final PlusDefaultRecyclerView listView;

    private FragmentMainStoreV2bBinding(PlusDefaultRecyclerView rootView, PlusDefaultRecyclerView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    public PlusDefaultRecyclerView getRoot() {
        return rootView;
    }

    public static FragmentMainStoreV2bBinding bind(View rootView) {
        // The list view is looked up by its id inside the given root, with the field name passed
        // alongside.
        PlusDefaultRecyclerView listView = ViewBinding.find(rootView, R.id.listView, "listView");
        // The root is cast as well, so bind throws ClassCastException if the inflated root is a
        // different widget.
        return new FragmentMainStoreV2bBinding((PlusDefaultRecyclerView) rootView, listView);
    }
}
