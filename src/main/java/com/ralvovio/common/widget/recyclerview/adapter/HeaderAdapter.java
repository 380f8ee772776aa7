/*
 * Adds at most one header row, at adapter position 0, in front of the AdapterPlus items. The
 * header appears only when hasHeader returns true, and by default it returns false. Each
 * position-based method subtracts headerCount to turn an adapter position into an item index.
 * Header rows get the TYPE_HEADER view type, which onCreateViewHolder sends to
 * onCreateHeaderViewHolder, so a subclass that enables the header must override that method too.
 */
package com.ralvovio.common.widget.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ralvovio.ItemViewHolder;

/**
 * {@link AdapterPlus} with an optional header row above the items (hasHeader / isHeaderEnabled).
 * Content rows come from onCreateContentViewHolder, which by default reaches the AdapterPlus
 * factories; item view types come from getContentItemViewType with the item's own index.
 */
public class HeaderAdapter<T> extends AdapterPlus<T> {
    /**
     * Sentinel view type for the header; getContentItemViewType must never return it, or content
     * rows would be built by onCreateHeaderViewHolder.
     */
    public static final int TYPE_HEADER = Integer.MIN_VALUE;

    public HeaderAdapter(Context context) {
        super(context);
    }

    public boolean isHeaderEnabled() {
        return false;
    }

    public boolean hasHeader() {
        return isHeaderEnabled();
    }

    /**
     * Re-read on every call, so the header count follows hasHeader at once.
     */
    private int headerCount() {
        return hasHeader() ? 1 : 0;
    }

    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // With a header, adapter position 3 asks for the content type of item index 2.
        return getContentItemViewType(position - headerCount());
    }

    @Override
    public int getItemCount() {
        // Five items plus a header give 6; with a header and no items the list still shows one
        // row.
        return super.getItemCount() + headerCount();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, getInflater());
        }
        return onCreateContentViewHolder(parent, viewType, getInflater());
    }

    public ItemViewHolder onCreateHeaderViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Reached only when a header row is created without an override, so the error surfaces
        // when the first header view is built.
        throw new IllegalStateException(getClass().getName() + " has a header but no header holder");
    }

    public ItemViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // Passes the raw viewType on, so content types must match what the AdapterPlus factories
        // expect.
        return onCreateHolder(parent, viewType, inflater);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (position < headerCount()) {
            // The header shows the screen's own state, not a list item.
            holder.setData(null);
            holder.onBind(position, null);
            return;
        }
        // Position 4 with a header binds item index 3.
        int index = position - headerCount();
        T item = getItem(index);
        holder.setData(item);
        // onBind receives the item index, not the adapter position.
        holder.onBind(index, item);
    }

    public void notifyHeaderChanged() {
        if (hasHeader()) {
            // The header always sits at position 0; without a header this does nothing, so the
            // first item is not refreshed by mistake.
            notifyItemChanged(0);
        }
    }
}
