package com.ralvovio;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around list rows: {@code side} left and right, {@code first} above the first row,
 * {@code between} above every other row and below the last one. Also used under the names
 * SpaceItemDecoration and SpacingItemDecoration.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int side;
    private final int first;
    private final int between;

    public SpacingDecoration(int side, int first, int between) {
        this.side = side;
        this.first = first;
        this.between = between;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        outRect.left = side;
        outRect.right = side;
        outRect.top = position == 0 ? first : between;
        outRect.bottom = position == count - 1 ? between : 0;
    }
}
