/*
 * Wraps a single tips item view that spans the full width of this layout, and moves it vertically
 * to follow the touch position on the side bar. setText updates the item's text and shifts the
 * item by its top margin. Its arguments match the letter and y coordinate passed to
 * OnQuickSideBarTouchListener.onLetterChanged.
 */
package com.selralio.hycha.util.quicksidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.selralio.hycha.util.quicksidebar.tipsview.QuickSideBarTipsItemView;

public class QuickSideBarTipsView extends RelativeLayout {
    /**
     * 提示控件
     */
    private QuickSideBarTipsItemView mTipsView;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The same attrs are forwarded, so the item is built from the same XML attributes as this
        // layout.
        mTipsView = new QuickSideBarTipsItemView(context, attrs);
        LayoutParams layoutParams = new LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);

        addView(mTipsView, layoutParams);
    }

    /**
     * @param text         要展示的文字
     * @param currentIndex 当前触摸的item 的位置
     * @param sidebarY     侧边栏的Y坐标
     */
    public void setText(String text, int currentIndex, float sidebarY) {
        mTipsView.setText(text);
        LayoutParams itemViewLp = (LayoutParams) mTipsView.getLayoutParams();

        // 提示框相对侧边栏Y坐标向上偏移宽度的 1/2.8
        int top = (int) (sidebarY - (getWidth() / 2.8));

        itemViewLp.topMargin = top;
        // Setting the params again requests a new layout, so the changed margin takes effect.
        mTipsView.setLayoutParams(itemViewLp);
    }
}
