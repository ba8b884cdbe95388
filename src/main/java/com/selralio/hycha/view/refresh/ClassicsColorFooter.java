/*
 * Extends the SmartRefreshLayout classic load-more footer so callers can recolor its background,
 * title text and arrow and progress drawables at runtime. Each setter takes a color resource id
 * and resolves it through ColorUtils before applying it.
 */
package com.selralio.hycha.view.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ColorUtils;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class ClassicsColorFooter extends ClassicsFooter {
    public ClassicsColorFooter(Context context) {
        // Passes null attributes so both constructors share the two-argument setup.
        this(context, null);
    }

    public ClassicsColorFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateBackgroundColor(int color) {
        setBackgroundColor(ColorUtils.getColor(color));
    }

    public void updateTextColor(int color) {
        mTitleText.setTextColor(ColorUtils.getColor(color));
    }

    public void updateImageColor(int color) {
        // Arrow and spinner get the same color, so the icon matches in both states.
        mArrowDrawable.setColor(ColorUtils.getColor(color));
        mProgressDrawable.setColor(ColorUtils.getColor(color));
    }
}
