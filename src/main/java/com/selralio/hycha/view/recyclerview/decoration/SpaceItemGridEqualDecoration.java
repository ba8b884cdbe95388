package com.selralio.hycha.view.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格等分间距：格子之间横竖都留 spacing，外圈留 edge，每列宽度相等（单位 px）。
 * spanCount 要和 GridLayoutManager 的列数一致。
 */
public class SpaceItemGridEqualDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int edge;
    private final int spanCount;

    public SpaceItemGridEqualDecoration(int spacing, int edge, int spanCount) {
        this.spacing = spacing;
        this.edge = edge;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The column comes from the position alone, which assumes every item takes one span.
        int column = position % spanCount;
        // 每个格子左右留白之和相同，列宽才会相等
        int total = edge * 2 + spacing * (spanCount - 1);
        // Example with edge 10, spacing 8 and 3 columns: total 36, each 12. Left/right come out as
        // 10/2, 6/6 and 2/10, so every gap is 8.
        int each = total / spanCount;
        outRect.left = edge + column * (spacing - each);
        outRect.right = each - outRect.left;

        // For example, 7 items in 3 columns give 3 rows, and item 6 alone gets the bottom edge.
        int rows = (state.getItemCount() + spanCount - 1) / spanCount;
        int row = position / spanCount;
        outRect.top = row == 0 ? edge : spacing;
        outRect.bottom = row == rows - 1 ? edge : 0;
    }
}
