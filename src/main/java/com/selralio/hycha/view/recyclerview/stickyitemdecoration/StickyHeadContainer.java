package com.selralio.hycha.view.recyclerview.stickyitemdecoration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

/**
 * 吸顶头部的容器：放在 RecyclerView 上层，只有一个子 View（头部布局），
 * 由 StickyItemDecoration 通知它换数据、随下一个分组头上推。
 */
public class StickyHeadContainer extends ViewGroup {

    private int mOffset;
    /**
     * MIN_VALUE marks that no offset has been applied yet, so the first scrollChild measures from
     * mOffset.
     */
    private int mLastOffset = Integer.MIN_VALUE;
    /**
     * MIN_VALUE marks that nothing has been reported, so the first onDataChange always calls back.
     */
    private int mLastStickyHeadPosition = Integer.MIN_VALUE;
    private DataCallback mDataCallback;

    public StickyHeadContainer(Context context) {
        this(context, null);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 头部自己吃掉点击，避免点穿到下面的列表
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View child = getChildAt(0);
        // Only the first child is measured and laid out. Any further children are ignored.
        measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int width = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + getPaddingLeft() + getPaddingRight();
        int height = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int left = getPaddingLeft() + lp.leftMargin;
        // mOffset is added here, so a relayout keeps the header where scrollChild moved it.
        int top = getPaddingTop() + lp.topMargin + mOffset;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children must carry MarginLayoutParams because measure and layout cast their params to
        // that type.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * 头部回到原位
     */
    public void reset() {
        scrollChild(0);
    }

    /**
     * 头部上移 offset（0 或负数），下一个分组头顶上来时把它推出去
     */
    public void scrollChild(int offset) {
        if (getChildCount() == 0) {
            return;
        }
        if (mLastOffset != offset) {
            // Moves the child by the difference. Going from -20 to -35 shifts it 15px up, and the
            // first call starts from mOffset.
            int from = mLastOffset == Integer.MIN_VALUE ? mOffset : mLastOffset;
            mOffset = offset;
            // offsetTopAndBottom moves the child without a relayout. onLayout reapplies mOffset if
            // a layout happens.
            ViewCompat.offsetTopAndBottom(getChildAt(0), mOffset - from);
        }
        // With no child nothing is stored, so the offset is applied once a child exists.
        mLastOffset = mOffset;
    }

    int getChildHeight() {
        // This is the laid-out height, which is 0 before the first layout.
        return getChildCount() == 0 ? 0 : getChildAt(0).getHeight();
    }

    /**
     * 吸顶的分组换了才回调，position 是分组头在适配器里的位置
     */
    void onDataChange(int stickyHeadPosition) {
        if (mDataCallback != null && mLastStickyHeadPosition != stickyHeadPosition) {
            mDataCallback.onDataChange(stickyHeadPosition);
        }
        // Stored even without a callback, so a callback set later fires only on the next group
        // change.
        mLastStickyHeadPosition = stickyHeadPosition;
    }

    /**
     * 列表数据换过后，同一个位置也要重新回调
     */
    void clearDataPosition() {
        mLastStickyHeadPosition = Integer.MIN_VALUE;
    }

    public void setDataCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
    }

    public interface DataCallback {
        void onDataChange(int pos);
    }
}
