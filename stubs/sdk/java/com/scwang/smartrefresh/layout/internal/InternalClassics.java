// Stand-in for SmartRefreshLayout 1.x, for running this app here: what ClassicsHeader and ClassicsFooter share,
// a title and an arrow/spinner to the left of it.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class InternalClassics extends RelativeLayout {

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;

    protected InternalClassics(Context context, AttributeSet attrs, int defStyleAttr, String title) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(60));
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText(title);
        mArrowDrawable = new ArrowDrawable();
        mProgressDrawable = new ProgressDrawable();
        mArrowView = new ImageView(context);
        mArrowView.setImageDrawable(mArrowDrawable);
        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        mProgressView.setVisibility(GONE);
    }

    /** Centres the texts and puts the arrow and the spinner to their left. */
    protected void addTexts(View texts) {
        texts.setId(View.generateViewId());
        LayoutParams lpTexts = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTexts.addRule(CENTER_IN_PARENT);
        addView(texts, lpTexts);
        for (ImageView icon : new ImageView[]{mArrowView, mProgressView}) {
            LayoutParams lp = new LayoutParams(dp(20), dp(20));
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(LEFT_OF, texts.getId());
            lp.rightMargin = dp(20);
            addView(icon, lp);
        }
    }

    protected void showArrow(float rotation, String title) {
        mProgressDrawable.stop();
        mProgressView.setVisibility(GONE);
        mArrowView.setVisibility(VISIBLE);
        mArrowView.setRotation(rotation);
        mTitleText.setText(title);
    }

    protected void showProgress(String title) {
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(VISIBLE);
        mProgressDrawable.start();
        mTitleText.setText(title);
    }

    protected void showFinished(String title) {
        mProgressDrawable.stop();
        mProgressView.setVisibility(GONE);
        mTitleText.setText(title);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
