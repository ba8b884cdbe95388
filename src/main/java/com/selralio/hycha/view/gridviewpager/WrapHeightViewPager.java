package com.selralio.hycha.view.gridviewpager;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度随页面内容的 ViewPager（普通 ViewPager 的 wrap_content 不量子页面），供两个格子翻页控件使用。
 */
class WrapHeightViewPager extends ViewPager {

    WrapHeightViewPager(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height, this pager measures like a plain ViewPager.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // ViewPager 在自己的 onMeasure 里才生成页面，先让它生成，再量页面的高度
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Pages are measured at the pager's inner width with unbounded height, so each reports
            // its natural height.
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // The tallest page plus padding wins. With no pages, the height is just the padding.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
