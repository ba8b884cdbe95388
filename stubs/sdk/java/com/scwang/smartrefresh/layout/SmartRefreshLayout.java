// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), for running this app here:
// a small pull-to-refresh / pull-up-to-load-more container. It hosts one content view (from XML or code), an optional
// RefreshHeader and RefreshFooter child (ClassicsHeader / ClassicsFooter are added when none is given), calls the
// listeners, and is finished by finishRefresh / finishLoadMore. No custom XML attributes: configure it in code.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** A refresh or load that nobody finishes ends by itself, as failed, after this long. */
    private static final int TIMEOUT_MS = 30000;
    private static final int ANIM_MS = 250;
    private static final float DRAG_RATE = 0.5f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private View mContent;
    private View mHeader;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mNoMoreData;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private ValueAnimator mAnimator;
    private float mDownY;
    private boolean mDragging;

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            if (mState == RefreshState.Refreshing) {
                doFinishRefresh(false);
            } else if (mState == RefreshState.Loading) {
                doFinishLoadMore(false, false);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---------------------------------------------------------------- settings

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on, unless setEnableLoadMore chose otherwise. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    // ---------------------------------------------------------------- refresh / load more

    @Override
    public boolean autoRefresh() {
        if (isRefreshing() || isLoading()) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (isRefreshing() || isLoading() || !canLoadMore()) {
            return false;
        }
        startLoadMore();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** After the delay, a running refresh ends as done; it also clears "no more data". */
    @Override
    public RefreshLayout finishRefresh(int delayed) {
        runAfter(delayed, () -> {
            if (mState == RefreshState.Refreshing) {
                doFinishRefresh(true);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    /** After the delay, a running load ends; noMoreData (also applied when no load runs) stops further loads. */
    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        runAfter(delayed, () -> {
            if (mState == RefreshState.Loading) {
                doFinishLoadMore(success, noMoreData);
            } else if (noMoreData) {
                setNoMoreData(true);
            }
        });
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing, true);
        animateSpinner(height(mHeader));
        mHandler.removeCallbacks(mTimeout);
        mHandler.postDelayed(mTimeout, TIMEOUT_MS);
        mHandler.post(() -> {
            if (mState != RefreshState.Refreshing) {
                return;
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            } else {
                finishRefresh(2000);
            }
        });
    }

    private void startLoadMore() {
        setState(RefreshState.Loading, true);
        animateSpinner(-height(mFooter));
        mHandler.removeCallbacks(mTimeout);
        mHandler.postDelayed(mTimeout, TIMEOUT_MS);
        mHandler.post(() -> {
            if (mState != RefreshState.Loading) {
                return;
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            } else {
                finishLoadMore(2000, true, false);
            }
        });
    }

    private void doFinishRefresh(boolean success) {
        mHandler.removeCallbacks(mTimeout);
        setNoMoreData(false);
        notifyPart(mHeader, RefreshState.RefreshFinish, success);
        mState = RefreshState.None;   // ready for the next pull at once; the header slides away meanwhile
        animateSpinner(0);
    }

    private void doFinishLoadMore(boolean success, boolean noMoreData) {
        mHandler.removeCallbacks(mTimeout);
        notifyPart(mFooter, RefreshState.LoadFinish, success);
        setNoMoreData(noMoreData);
        mState = RefreshState.None;
        animateSpinner(0);
    }

    private void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter instanceof RefreshFooter) {
            ((RefreshFooter) mFooter).setNoMoreData(noMoreData);
        }
    }

    private void setState(RefreshState state, boolean success) {
        mState = state;
        switch (state) {
            case PullDownToRefresh:
            case ReleaseToRefresh:
            case Refreshing:
                notifyPart(mHeader, state, success);
                break;
            case PullUpToLoad:
            case ReleaseToLoad:
            case Loading:
                notifyPart(mFooter, state, success);
                break;
            default:
                break;
        }
    }

    private void notifyPart(View part, RefreshState state, boolean success) {
        if (part instanceof RefreshInternal) {
            ((RefreshInternal) part).onStateChanged(this, state, success);
        }
    }

    private void runAfter(int delayed, Runnable r) {
        if (delayed > 0) {
            mHandler.postDelayed(r, delayed);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    // ---------------------------------------------------------------- offset of header / content / footer

    private int height(View part) {
        int h = part != null ? part.getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void animateSpinner(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (target == mSpinner) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, target);
        mAnimator.setDuration(ANIM_MS);
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue()));
        mAnimator.start();
    }

    // ---------------------------------------------------------------- touch: pull down at the top, up at the end

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if (!mDragging && mState == RefreshState.None) {
                    if (dy > mTouchSlop && !mContent.canScrollVertically(-1)) {
                        startDrag(e, RefreshState.PullDownToRefresh);
                    } else if (dy < -mTouchSlop && canLoadMore() && !mContent.canScrollVertically(1)) {
                        startDrag(e, RefreshState.PullUpToLoad);
                    }
                }
                if (mDragging) {
                    onDrag(e.getY() - mDownY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else if (mState == RefreshState.ReleaseToLoad) {
                        startLoadMore();
                    } else {
                        mState = RefreshState.None;
                        animateSpinner(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void startDrag(MotionEvent e, RefreshState state) {
        mDragging = true;
        mDownY = e.getY();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        setState(state, true);
        // the children lose this gesture
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void onDrag(float dy) {
        boolean down = mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh;
        int threshold = down ? height(mHeader) : height(mFooter);
        int offset = (int) Math.min(Math.abs(dy) * DRAG_RATE, threshold * 2.5f);
        if (down ? dy < 0 : dy > 0) {
            offset = 0;
        }
        moveSpinner(down ? offset : -offset);
        boolean release = offset >= threshold;
        RefreshState next = down
                ? (release ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh)
                : (release ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        if (next != mState) {
            setState(next, true);
        }
    }

    // ---------------------------------------------------------------- children and layout

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContent == null || mContent.getParent() != this) {
            findParts();
        }
    }

    private void findParts() {
        mContent = null;
        mHeader = null;
        mFooter = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null && child instanceof RefreshHeader) {
                mHeader = child;
            } else if (mFooter == null && child instanceof RefreshFooter) {
                mFooter = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            mHeader = new ClassicsHeader(getContext());
            addView(mHeader, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            mFooter = new ClassicsFooter(getContext());
            addView(mFooter, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mNoMoreData) {
            setNoMoreData(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContent == null || mContent.getParent() != this) {
            findParts();
        }
        int width = 0, height = 0;
        int partHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            boolean part = child == mHeader || child == mFooter;
            measureChildWithMargins(child, widthMeasureSpec, 0, part ? partHeightSpec : heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            if (!part) {
                height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (child == mHeader) {
                child.layout(left, top - h, left + w, top);              // above the content, shown by pulling down
            } else if (child == mFooter) {
                child.layout(left, bottom, left + w, bottom + h);        // below the content, shown by pulling up
            } else {
                child.layout(left, top + lp.topMargin, left + w, top + lp.topMargin + h);
            }
            child.setTranslationY(mSpinner);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.end();   // jump to where it was going
            mAnimator = null;
        }
    }
}
