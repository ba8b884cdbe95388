package com.selralio.hycha.view.textview.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 标签云（流式布局）：子 View 由 BaseAdapter 提供，一行放不下就换行，
 * adapter.notifyDataSetChanged() 后自动重建，点击标签回调位置。
 */
public class TagCloudLayout extends ViewGroup {

    /**
     * 标签之间的横向、纵向间距（px）
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private BaseAdapter mAdapter;
    private TagItemClickListener mListener;
    private DataSetObserver mObserver;

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 10 dp rounded to the nearest pixel, for example density 2.75 gives 28 px.
        mHorizontalSpacing = (int) (10 * density + 0.5f);
        mVerticalSpacing = (int) (10 * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width there is no limit, so all tags stay on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Horizontal padding counts as used width, so each tag is measured against the content
            // width.
            measureChildWithMargins(child, widthMeasureSpec, getPaddingLeft() + getPaddingRight(),
                    heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // A tag wider than the content is capped, so it takes a line of its own and is not
            // wider than the layout.
            int childWidth = Math.min(child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin, maxWidth);
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Spacing goes only between tags. Example: maxWidth 300, a line at 200, spacing 10 and
            // a 100 px tag need 310, so the tag wraps.
            int needed = lineWidth == 0 ? childWidth : lineWidth + mHorizontalSpacing + childWidth;
            // The first tag on a line is always placed there, even if it alone fills the width.
            if (lineWidth > 0 && needed > maxWidth) {
                // 换行
                totalHeight += lineHeight + (firstLine ? 0 : mVerticalSpacing);
                firstLine = false;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line is closed here. With no visible tags the height is only the padding.
        if (lineWidth > 0) {
            totalHeight += lineHeight + (firstLine ? 0 : mVerticalSpacing);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // EXACTLY keeps the given width. AT_MOST shrinks to the widest line but never goes past
        // the limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(usedWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // The wrap and width rules here match onMeasure. If the two drift apart, the rows that
            // are laid out differ from the rows that were measured.
            int childWidth = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft() - lp.leftMargin - lp.rightMargin);
            int childHeight = child.getMeasuredHeight();
            int needed = lp.leftMargin + childWidth + lp.rightMargin;
            if (x > getPaddingLeft() && x + needed > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + childWidth, top + childHeight);
            x += needed + mHorizontalSpacing;
            // Line height includes the vertical margins, as in onMeasure.
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only MarginLayoutParams pass, so the casts in measure and layout hold. Other params are
        // converted by generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }

    public void setAdapter(BaseAdapter adapter) {
        // The previous adapter is unregistered so it can no longer rebuild this layout.
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    bindTags();
                }

                @Override
                public void onInvalidated() {
                    bindTags();
                }
            };
            mAdapter.registerDataSetObserver(mObserver);
        }
        bindTags();
    }

    public void setItemClickListener(TagItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    /**
     * 按适配器重新生成全部标签
     */
    private void bindTags() {
        // Every data change rebuilds all tags. getView gets no convertView, so views are never
        // reused.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View tag = mAdapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(position);
                    }
                }
            });
            addView(tag);
        }
    }

    public interface TagItemClickListener {
        void itemClick(int position);
    }
}
