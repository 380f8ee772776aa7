package com.ralvovio;

/**
 * Single-method callback taking a ListSegment and an int position to bind.
 */
public interface ViewHolderBinder {
    void bindViewHolder(ListSegment segment, int position);
}
