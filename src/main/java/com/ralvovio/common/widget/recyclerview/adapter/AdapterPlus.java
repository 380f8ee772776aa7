/*
 * Owns one mutable item list, and every method here that changes it ends with
 * notifyDataSetChanged, so each change rebinds all rows. RecyclerView's onCreateViewHolder enters
 * the factory chain through onCreateHolder, and the chain ends in onCreateItemHolder, which
 * throws. Binding looks the item up by position, hands it to the holder with setData, and then
 * calls onBind with the position and the item.
 */
package com.ralvovio.common.widget.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvovio.ItemViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over a plain item list. Screens name their holder factory differently
 * (onCreateHolder, onCreateViewHolder, onCreateItemViewHolder, onCreateItemHolder); each default
 * hands on to the next, so whichever one a screen overrides is the one that builds the rows.
 */
public class AdapterPlus<T> extends RecyclerView.Adapter<ItemViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * getItems and dataList return this live list, so changes made through them reach the adapter
     * without any notification.
     */
    private final List<T> items = new ArrayList<>();

    public AdapterPlus(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    public View inflate(int layout, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout parameters, and RecyclerView
        // attaches the row itself.
        return inflater.inflate(layout, parent, false);
    }

    public View inflateView(int layout, ViewGroup parent) {
        return inflate(layout, parent);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType, inflater);
    }

    public ItemViewHolder onCreateHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return onCreateViewHolder(parent, viewType, inflater);
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return onCreateItemViewHolder(parent, viewType, inflater);
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return onCreateItemHolder(parent, viewType, inflater);
    }

    public ItemViewHolder onCreateItemHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // Reached only when no method of the chain is overridden; the message names the concrete
        // adapter class.
        throw new IllegalStateException(getClass().getName() + " overrides no holder factory");
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Can be null for a position outside the list, and the holder receives it unchecked.
        T item = getItem(position);
        holder.setData(item);
        holder.onBind(position, item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // Out-of-range positions give null rather than throwing: with three items, position 3 or
        // -1 returns null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> dataList() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Adds the items after the current ones; with clearFirst the list is replaced. */
    public void addItems(Collection<? extends T> data, boolean clearFirst) {
        if (clearFirst) {
            items.clear();
        }
        // A null collection adds nothing, so addItems(null, true) just empties the list.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> data, boolean clearFirst) {
        addItems(data, clearFirst);
    }

    public void addAll(Collection<? extends T> data) {
        addItems(data, false);
    }

    public void addAll(Collection<? extends T> data, boolean clearFirst) {
        addItems(data, clearFirst);
    }

    /** Replaces the list, or appends to it when append is true. */
    public void setData(Collection<? extends T> data, boolean append) {
        // The flag is inverted: append false means clearFirst true, so the data replaces the list.
        addItems(data, !append);
    }

    public void insertItem(int position, T item) {
        // Clamps into [0, size]: with two items, position 5 inserts at the end (index 2) and -1 at
        // the start.
        int index = Math.max(0, Math.min(position, items.size()));
        items.add(index, item);
        notifyDataSetChanged();
    }
}
