package com.ralvovio;

import android.view.View;

/**
 * The typed name of {@link ItemViewHolder} that the Kotlin screens extend.
 */
public abstract class BaseViewHolder<T> extends ItemViewHolder<T> {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
