// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.header.ClassicsHeader), for running this app here:
// an arrow/spinner beside a title and a "last updated" line.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends RelativeLayout implements RefreshHeader {

    protected TextView mTitleText;
    protected TextView mLastUpdateText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;

    private final SimpleDateFormat mFormat = new SimpleDateFormat("上次更新 M-d HH:mm", Locale.CHINA);

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * dp));

        LinearLayout texts = new LinearLayout(context);
        texts.setId(View.generateViewId());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText("下拉可以刷新");
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLastUpdateText.setTextColor(0xff7c7c7c);
        mLastUpdateText.setText(mFormat.format(new Date()));
        texts.addView(mTitleText);
        texts.addView(mLastUpdateText);
        LayoutParams lpTexts = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTexts.addRule(CENTER_IN_PARENT);
        addView(texts, lpTexts);

        mArrowDrawable = new ArrowDrawable();
        mProgressDrawable = new ProgressDrawable();
        mArrowView = new ImageView(context);
        mArrowView.setImageDrawable(mArrowDrawable);
        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        mProgressView.setVisibility(GONE);
        for (ImageView icon : new ImageView[]{mArrowView, mProgressView}) {
            LayoutParams lp = new LayoutParams((int) (20 * dp), (int) (20 * dp));
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(LEFT_OF, texts.getId());
            lp.rightMargin = (int) (20 * dp);
            addView(icon, lp);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState newState, boolean success) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                showArrow(0f);
                mTitleText.setText("下拉可以刷新");
                break;
            case ReleaseToRefresh:
                showArrow(180f);
                mTitleText.setText("释放立即刷新");
                break;
            case Refreshing:
                mArrowView.setVisibility(GONE);
                mProgressView.setVisibility(VISIBLE);
                mProgressDrawable.start();
                mTitleText.setText("正在刷新...");
                break;
            case RefreshFinish:
                mProgressDrawable.stop();
                mProgressView.setVisibility(GONE);
                mTitleText.setText(success ? "刷新完成" : "刷新失败");
                if (success) {
                    mLastUpdateText.setText(mFormat.format(new Date()));
                }
                break;
            default:
                break;
        }
    }

    private void showArrow(float rotation) {
        mProgressDrawable.stop();
        mProgressView.setVisibility(GONE);
        mArrowView.setVisibility(VISIBLE);
        mArrowView.setRotation(rotation);
    }
}
