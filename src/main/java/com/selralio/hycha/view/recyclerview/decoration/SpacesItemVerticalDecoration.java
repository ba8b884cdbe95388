package com.selralio.hycha.view.recyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 垂直列表的间距：条目之间留 space，第一条上方留 firstTop，最后一条下方留 lastBottom（单位 px）。
 */
public class SpacesItemVerticalDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int firstTop;
    private final int lastBottom;

    /**
     * 只在条目之间留白，首尾不留
     */
    public SpacesItemVerticalDecoration(int space) {
        this(space, 0, 0);
    }

    public SpacesItemVerticalDecoration(int space, int firstTop, int lastBottom) {
        this.space = space;
        this.firstTop = firstTop;
        this.lastBottom = lastBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        // Spacing goes above every item after the first, so n items get n - 1 gaps plus firstTop
        // and lastBottom.
        outRect.top = position == 0 ? firstTop : space;
        // The count comes from the state, so the last-item check uses the item count of the
        // current layout pass.
        outRect.bottom = position == count - 1 ? lastBottom : 0;
    }
}
