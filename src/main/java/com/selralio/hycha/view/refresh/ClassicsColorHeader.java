/*
 * Extends the classic pull-to-refresh header with setters that recolor its background, title and
 * last-update text, and arrow and progress drawables, each resolving a color resource id through
 * ColorUtils. Two getters expose the inherited title and last-update TextViews so callers can
 * change their text or styling directly.
 */
package com.selralio.hycha.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ClassicsColorHeader extends ClassicsHeader {
    public ClassicsColorHeader(Context context) {
        this(context, null);
    }

    public ClassicsColorHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TextView getLastUpdateText() {
        return mLastUpdateText;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public void updateBackgroundColor(int color) {
        setBackgroundColor(ColorUtils.getColor(color));
    }

    public void updateTextColor(int color) {
        // Both text views get the same resolved color, so the title and the timestamp line stay
        // matched.
        mTitleText.setTextColor(ColorUtils.getColor(color));
        mLastUpdateText.setTextColor(ColorUtils.getColor(color));
    }

    public void updateImageColor(int color) {
        mArrowDrawable.setColor(ColorUtils.getColor(color));
        mProgressDrawable.setColor(ColorUtils.getColor(color));
    }

}
