package com.selralio.hycha.view.recyclerview.stickyitemdecoration;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 分组头吸顶：列表滚过某个分组头（viewType == stickyHeadType）后，
 * 让上层的 StickyHeadContainer 显示这个分组的头部，下一个分组头顶上来时把它推上去。
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeadContainer mStickyHeadContainer;
    private final int mStickyHeadType;
    private int mFirstVisiblePosition;
    private int mStickyHeadPosition = RecyclerView.NO_POSITION;
    private int[] mInto;
    private RecyclerView.Adapter<?> mAdapter;
    private OnStickyChangeListener mOnStickyChangeListener;

    /**
     * Any adapter change can leave the container showing a stale head, so its data position is
     * cleared and the head is rebound on the next draw.
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mStickyHeadContainer.clearDataPosition();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mStickyHeadContainer.clearDataPosition();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mStickyHeadContainer.clearDataPosition();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mStickyHeadContainer.clearDataPosition();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mStickyHeadContainer.clearDataPosition();
        }
    };

    public StickyItemDecoration(StickyHeadContainer stickyHeadContainer, int stickyHeadType) {
        mStickyHeadContainer = stickyHeadContainer;
        mStickyHeadType = stickyHeadType;
    }

    public void setOnStickyChangeListener(OnStickyChangeListener onStickyChangeListener) {
        mOnStickyChangeListener = onStickyChangeListener;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        checkAdapter(parent);
        if (mAdapter == null) {
            return;
        }
        calculateStickyHeadPosition(parent);

        // The head shows only once the first visible item is at or past the nearest head above it.
        // An unknown first position (NO_POSITION) finds no head, so the head is hidden.
        if (mStickyHeadPosition != RecyclerView.NO_POSITION && mFirstVisiblePosition >= mStickyHeadPosition) {
            mStickyHeadContainer.onDataChange(mStickyHeadPosition);
            // 头部正下方那个条目若是下一个分组头，就把吸顶头部往上推
            View belowView = parent.findChildViewUnder(parent.getWidth() / 2f,
                    mStickyHeadContainer.getChildHeight() + 0.01f);
            int offset = 0;
            // getTop() > 0 skips a head already pinned at the top. Example: head height 100 and
            // next head top at 60 give offset -40, so the stuck head moves up 40 px.
            if (belowView != null && isStickyHead(parent, belowView) && belowView.getTop() > 0) {
                offset = belowView.getTop() - mStickyHeadContainer.getChildHeight();
            }
            if (mOnStickyChangeListener != null) {
                mOnStickyChangeListener.onScrollable(offset);
            }
        } else if (mOnStickyChangeListener != null) {
            mOnStickyChangeListener.onInVisible();
        }
    }

    private void checkAdapter(RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // Only one adapter is observed at a time. The old one is unregistered first so its changes
        // no longer clear the container.
        if (mAdapter != adapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            mAdapter = adapter;
            mStickyHeadContainer.clearDataPosition();
            if (mAdapter != null) {
                mAdapter.registerAdapterDataObserver(mDataObserver);
            }
        }
    }

    /**
     * 从第一个可见条目往前找最近的分组头
     */
    private void calculateStickyHeadPosition(RecyclerView parent) {
        mFirstVisiblePosition = findFirstVisiblePosition(parent.getLayoutManager());
        mStickyHeadPosition = RecyclerView.NO_POSITION;
        int count = mAdapter.getItemCount();
        // Math.min covers a first position past the end after items are removed. With an empty
        // adapter the loop starts at -1 and finds no head.
        for (int i = Math.min(mFirstVisiblePosition, count - 1); i >= 0; i--) {
            if (mAdapter.getItemViewType(i) == mStickyHeadType) {
                mStickyHeadPosition = i;
                break;
            }
        }
    }

    private int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            // The array is reused across draws and reallocated only when the span count changes.
            if (mInto == null || mInto.length != staggered.getSpanCount()) {
                mInto = new int[staggered.getSpanCount()];
            }
            staggered.findFirstVisibleItemPositions(mInto);
            int min = Integer.MAX_VALUE;
            // Spans with no visible item report NO_POSITION and are skipped. If every span is
            // empty the result is NO_POSITION.
            for (int pos : mInto) {
                if (pos != RecyclerView.NO_POSITION) {
                    min = Math.min(min, pos);
                }
            }
            return min == Integer.MAX_VALUE ? RecyclerView.NO_POSITION : min;
        }
        return RecyclerView.NO_POSITION;
    }

    private boolean isStickyHead(RecyclerView parent, View view) {
        // A view without an adapter position, such as one being removed, is never treated as a
        // head.
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && mAdapter.getItemViewType(position) == mStickyHeadType;
    }
}
