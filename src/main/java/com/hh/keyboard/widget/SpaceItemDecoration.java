/*
 * Adds gaps between items in grid layouts. Other layout managers are treated as a single column,
 * so they get only vertical gaps.
 */
package com.hh.keyboard.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格条目之间的间距：列与列、行与行之间各 space，四周不留
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spanCount = 1;
        int column = 0;
        int spanSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            column = params.getSpanIndex();
            spanSize = params.getSpanSize();
        }
        outRect.left = column * space / spanCount;
        // Example with spanCount 3 and space 30: columns 0, 1 and 2 get left/right offsets of
        // 0/20, 10/10 and 20/0. Every item loses 20 px of width, and each gap between columns is
        // 30.
        outRect.right = space - (column + spanSize) * space / spanCount;
        // The first spanCount positions are treated as the top row and get no top gap.
        if (parent.getChildAdapterPosition(view) >= spanCount) {
            outRect.top = space;
        }
    }
}
