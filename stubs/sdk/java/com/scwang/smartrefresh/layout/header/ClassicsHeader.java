// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header.ClassicsHeader), for running this app here:
// an arrow/spinner beside a title and a "last updated" line.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends InternalClassics implements RefreshHeader {

    protected TextView mLastUpdateText;

    private final SimpleDateFormat mFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, "下拉可以刷新");
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLastUpdateText.setTextColor(0xff7c7c7c);
        // Shows the time the header was built; the library's header instead shows the last update
        // time it saved earlier.
        mLastUpdateText.setText(mFormat.format(new Date()));
        texts.addView(mTitleText);
        texts.addView(mLastUpdateText);
        addTexts(texts);
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState newState, boolean success) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                showArrow(0f, "下拉可以刷新");
                break;
            case ReleaseToRefresh:
                showArrow(180f, "释放立即刷新");
                break;
            case Refreshing:
                showProgress("正在刷新...");
                break;
            case RefreshFinish:
                showFinished(success ? "刷新完成" : "刷新失败");
                if (success) {
                    mLastUpdateText.setText(mFormat.format(new Date()));
                }
                break;
            default:
                break;
        }
    }
}
