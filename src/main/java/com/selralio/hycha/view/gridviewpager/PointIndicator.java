package com.selralio.hycha.view.gridviewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 翻页指示点：每页一个，当前页用选中色。圆形时为圆角（高度的一半），否则为直角长方形。
 */
class PointIndicator extends LinearLayout {

    private int count;
    private int selected;
    private int pointWidth;
    private int pointHeight;
    private int pointMargin;
    private boolean circle = true;
    private int normalColor = 0xFFCCCCCC;
    private int selectColor = 0xFF1E6FE6;

    PointIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Sizes are already in pixels. New sizes reach only points created by the next setCount, and
     * colors and corners are applied on the next setSelectedPage.
     */
    void setStyle(int widthPx, int heightPx, int marginPx, boolean circle, int normalColor, int selectColor) {
        this.pointWidth = widthPx;
        this.pointHeight = heightPx;
        this.pointMargin = marginPx;
        this.circle = circle;
        this.normalColor = normalColor;
        this.selectColor = selectColor;
    }

    void setCount(int count) {
        this.count = count;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LayoutParams lp = new LayoutParams(pointWidth, pointHeight);
            // An odd margin loses no pixel: 5px gives 2 on the left and 3 on the right.
            lp.leftMargin = pointMargin / 2;
            lp.rightMargin = pointMargin - pointMargin / 2;
            addView(point, lp);
        }
        // Keeps the earlier selection if it is still in range. With 0 points the selection becomes
        // 0.
        setSelectedPage(Math.min(selected, Math.max(0, count - 1)));
    }

    void setSelectedPage(int page) {
        selected = page;
        for (int i = 0; i < getChildCount(); i++) {
            // Each point gets its own drawable, so its color can differ from the others.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(circle ? pointHeight / 2f : 0f);
            drawable.setColor(i == page ? selectColor : normalColor);
            getChildAt(i).setBackground(drawable);
        }
    }

    int getCount() {
        return count;
    }
}
