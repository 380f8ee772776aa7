/*
 * Holds the five text views of one traffic log row, found once by bind so an adapter can fill the
 * record, upload, download, total and rate text through fields. Only the root is kept private and
 * is exposed through getRoot.
 */
package com.ralvovio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of layout/item_traffic_log.xml. */
public final class TrafficItemBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView recordText;
    public final TextView uploadText;
    public final TextView downloadText;
    public final TextView totalText;
    public final TextView rateText;

    private TrafficItemBinding(LinearLayout rootView, TextView recordText, TextView uploadText, TextView downloadText, TextView totalText, TextView rateText) {
        this.rootView = rootView;
        this.recordText = recordText;
        this.uploadText = uploadText;
        this.downloadText = downloadText;
        this.totalText = totalText;
        this.rateText = rateText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each child by id with its field name for ViewBinding.find; the cast of rootView
     * throws ClassCastException when the row's root is not a LinearLayout.
     */
    public static TrafficItemBinding bind(View rootView) {
        TextView recordText = ViewBinding.find(rootView, R.id.recordText, "recordText");
        TextView uploadText = ViewBinding.find(rootView, R.id.uploadText, "uploadText");
        TextView downloadText = ViewBinding.find(rootView, R.id.downloadText, "downloadText");
        TextView totalText = ViewBinding.find(rootView, R.id.totalText, "totalText");
        TextView rateText = ViewBinding.find(rootView, R.id.rateText, "rateText");
        return new TrafficItemBinding((LinearLayout) rootView, recordText, uploadText, downloadText, totalText, rateText);
    }
}
