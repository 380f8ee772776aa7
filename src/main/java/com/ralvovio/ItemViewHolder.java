package com.ralvovio;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    private T data;
    private Context context;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public Context getContext(){
        return context;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * What the adapter calls for each row; holders override either this or bind.
     */
    public void onBind(int position, T data) {
        bind(position, data);
    }

    /**
     * Shows data in this row. A holder whose row has nothing to show keeps this default.
     */
    public void bind(int position, T data) {
    }

}
