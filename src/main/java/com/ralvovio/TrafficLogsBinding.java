/*
 * Binds the traffic logs screen: inflate builds the layout, and bind pulls out its one recycler
 * view, kept beside the LinearLayout root.
 */
package com.ralvovio;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import com.ralvovio.common.widget.plus.df.PlusDefaultRecyclerView;

/** Views of layout/activity_traffic_logs.xml. */
public final class TrafficLogsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final PlusDefaultRecyclerView recycler;

    private TrafficLogsBinding(LinearLayout rootView, PlusDefaultRecyclerView recycler) {
        this.rootView = rootView;
        this.recycler = recycler;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() itself,
     * for example as an activity's content view.
     */
    public static TrafficLogsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_traffic_logs, null, false));
    }

    public static TrafficLogsBinding bind(View rootView) {
        PlusDefaultRecyclerView recycler = ViewBinding.find(rootView, R.id.recycler, "recycler");
        return new TrafficLogsBinding((LinearLayout) rootView, recycler);
    }
}
