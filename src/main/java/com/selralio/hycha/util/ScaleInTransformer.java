package com.selralio.hycha.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * ViewPager2 翻页效果：当前页原大小，两边的页按离中心的距离缩小到 minScale
 */
public class ScaleInTransformer implements ViewPager2.PageTransformer {
    private static final float CENTER = 0.5f;
    private final float minScale;

    public ScaleInTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        // Pages nearer the centre get higher elevation, so the current page draws on top of its
        // neighbours.
        page.setElevation(-Math.abs(position));
        page.setPivotY(height / 2f);
        if (position < -1) {
            // 左边看不见的页
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(width);
        } else if (position <= 1) {
            // Linear from 1 at the centre to minScale at ±1. With minScale 0.85 and position 0.5
            // this gives 0.925.
            float scale = (1 - Math.abs(position)) * (1 - minScale) + minScale;
            page.setScaleX(scale);
            page.setScaleY(scale);
            if (position < 0) {
                // A left page pivots from the centre (position 0) to its right edge (position -1),
                // so it shrinks toward the current page.
                page.setPivotX(width * (CENTER + CENTER * -position));
            } else {
                // A right page pivots from the centre to its left edge at position 1.
                page.setPivotX(width * ((1 - position) * CENTER));
            }
        } else {
            // 右边看不见的页
            page.setPivotX(0);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
