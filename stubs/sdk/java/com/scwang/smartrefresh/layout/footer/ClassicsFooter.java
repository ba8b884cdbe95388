// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter), for running this app here:
// an arrow/spinner beside the load-more title.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

public class ClassicsFooter extends RelativeLayout implements RefreshFooter {

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;
    protected boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * dp));

        mTitleText = new TextView(context);
        mTitleText.setId(View.generateViewId());
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitleText.setTextColor(0xff666666);
        mTitleText.setText("上拉加载更多");
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(mTitleText, lpTitle);

        mArrowDrawable = new ArrowDrawable();
        mProgressDrawable = new ProgressDrawable();
        mArrowView = new ImageView(context);
        mArrowView.setImageDrawable(mArrowDrawable);
        mArrowView.setRotation(180f);
        mProgressView = new ImageView(context);
        mProgressView.setImageDrawable(mProgressDrawable);
        mProgressView.setVisibility(GONE);
        for (ImageView icon : new ImageView[]{mArrowView, mProgressView}) {
            LayoutParams lp = new LayoutParams((int) (20 * dp), (int) (20 * dp));
            lp.addRule(CENTER_VERTICAL);
            lp.addRule(LEFT_OF, mTitleText.getId());
            lp.rightMargin = (int) (20 * dp);
            addView(icon, lp);
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData) {
            mProgressDrawable.stop();
            mProgressView.setVisibility(GONE);
            mArrowView.setVisibility(GONE);
            mTitleText.setText("没有更多数据了");
        } else {
            onStateChanged(null, RefreshState.None, true);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState newState, boolean success) {
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                showArrow(180f);
                mTitleText.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                showArrow(0f);
                mTitleText.setText("释放立即加载");
                break;
            case Loading:
                mArrowView.setVisibility(GONE);
                mProgressView.setVisibility(VISIBLE);
                mProgressDrawable.start();
                mTitleText.setText("正在加载...");
                break;
            case LoadFinish:
                mProgressDrawable.stop();
                mProgressView.setVisibility(GONE);
                mTitleText.setText(success ? "加载完成" : "加载失败");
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
