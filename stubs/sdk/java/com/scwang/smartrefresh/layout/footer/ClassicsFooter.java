// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter), for running this app here:
// an arrow/spinner beside the load-more title.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics implements RefreshFooter {

    protected boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, "上拉加载更多");
        mArrowView.setRotation(180f);
        addTexts(mTitleText);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData) {
            showFinished("没有更多数据了");
            mArrowView.setVisibility(GONE);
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
                showArrow(180f, "上拉加载更多");
                break;
            case ReleaseToLoad:
                showArrow(0f, "释放立即加载");
                break;
            case Loading:
                showProgress("正在加载...");
                break;
            case LoadFinish:
                showFinished(success ? "加载完成" : "加载失败");
                break;
            default:
                break;
        }
    }
}
