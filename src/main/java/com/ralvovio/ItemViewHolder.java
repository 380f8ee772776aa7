package com.ralvovio;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder {
    private Object data;
    private Context context;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
    }

    public Context getContext2(){
        return context;
    }

    public Object getData2() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public abstract void bind(int position, Object data);

}
