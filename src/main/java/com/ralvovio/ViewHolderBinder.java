package com.ralvovio;

public interface ViewHolderBinder {
    /**
     * Single-method callback that binds one segment at the given adapter position.
     */
    void bindViewHolder(Segment2 segment, int position);
}
