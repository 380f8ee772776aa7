package com.ralvovio.common.widget.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.Logger;

/**
 * Vertical LinearLayoutManager that survives the RecyclerView "inconsistency detected" race
 * (items replaced while a layout pass runs) by logging it instead of crashing.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {
    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.error("list layout skipped: " + e.getMessage());
        }
    }
}
