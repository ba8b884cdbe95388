package com.selralio.hycha.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动的一列文字，中间一行为选中项，停下后自动对齐到最近的一行。
 * 上下各留 offset 个空白行，所以回调里的 index 含 offset（offset 为 1 时第一项是 1）。
 * 点某一行也会滚到这一行并选中。
 */
public class WheelView extends ScrollView {

    public static final int OFF_SET_DEFAULT = 1;

    private static final int NEW_CHECK_DELAY = 50;

    private LinearLayout views;
    /**
     * 含上下空白行的全部条目
     */
    private List<String> items = new ArrayList<>();
    private int offset = OFF_SET_DEFAULT;
    private int displayItemCount;
    private int selectedIndex = OFF_SET_DEFAULT;
    private int itemHeight;
    private int initialY;
    private Runnable scrollerTask;
    /**
     * 选中项要在布局完成后再滚到位（布局前 ScrollView 会把滚动距离截成 0）
     */
    private boolean pendingScroll;
    private float textSizeSp = 16;
    private float lineSpacingMultiplier = 2.0f;
    private int textColorNormal = 0xFF999999;
    private int textColorSelected = 0xFF333333;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        linePaint.setColor(0xFFE5E5E5);
        linePaint.setStrokeWidth(dip2px(1));
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        scrollerTask = new Runnable() {
            @Override
            public void run() {
                if (itemHeight == 0) {
                    return;
                }
                int newY = getScrollY();
                if (initialY - newY == 0) {
                    // 停下了：对齐到最近的一行
                    int remainder = initialY % itemHeight;
                    int divided = initialY / itemHeight;
                    if (remainder == 0) {
                        selectedIndex = divided + offset;
                        onSeletedCallBack();
                    } else if (remainder > itemHeight / 2) {
                        selectedIndex = divided + offset + 1;
                        smoothScrollTo(0, initialY - remainder + itemHeight);
                        onSeletedCallBack();
                    } else {
                        selectedIndex = divided + offset;
                        smoothScrollTo(0, initialY - remainder);
                        onSeletedCallBack();
                    }
                } else {
                    initialY = getScrollY();
                    postDelayed(scrollerTask, NEW_CHECK_DELAY);
                }
            }
        };
    }

    /**
     * 上下空白行数，要在 setItems 之前设置
     */
    public void setOffset(int offset) {
        this.offset = Math.max(0, offset);
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        displayItemCount = offset * 2 + 1;
        if (selectedIndex >= items.size() - offset) {
            selectedIndex = Math.max(offset, items.size() - offset - 1);
        }
        if (selectedIndex < offset) {
            selectedIndex = offset;
        }
        rebuildViews();
    }

    private void rebuildViews() {
        itemHeight = 0;
        views.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            views.addView(createView(items.get(i), i));
        }
        pendingScroll = true;
        refreshItemView((selectedIndex - offset) * itemHeight);
        requestLayout();
    }

    /**
     * 选中第 position 项（不含 offset，从 0 开始），不回调监听
     */
    public void setSeletion(int position) {
        int p = Math.max(0, Math.min(position, Math.max(0, items.size() - offset * 2 - 1)));
        selectedIndex = p + offset;
        refreshItemView(p * itemHeight);
        pendingScroll = true;
        if (isLaidOut()) {
            scrollToSelected();
        } else {
            requestLayout();
        }
    }

    private void scrollToSelected() {
        pendingScroll = false;
        int y = (selectedIndex - offset) * itemHeight;
        scrollTo(0, y);
        refreshItemView(y);
    }

    /**
     * 选中项的位置（不含 offset，从 0 开始）
     */
    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public String getSeletedItem() {
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : "";
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    /**
     * 中间选中区上下两条分割线的颜色
     */
    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * 行高 = 文字高度 × multiplier
     */
    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier >= 1f && multiplier != lineSpacingMultiplier) {
            lineSpacingMultiplier = multiplier;
            if (!items.isEmpty()) {
                rebuildViews();
            }
        }
    }

    private TextView createView(String item, final int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        float textHeight = tv.getPaint().getFontMetrics().descent - tv.getPaint().getFontMetrics().ascent;
        int padding = (int) Math.max(0, textHeight * (lineSpacingMultiplier - 1f) / 2f);
        tv.setPadding(0, padding, 0, padding);
        if (itemHeight == 0) {
            tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = Math.max(1, tv.getMeasuredHeight());
        }
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        if (index >= offset && index < items.size() - offset) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex(index);
                }
            });
        }
        return tv;
    }

    /**
     * 点中某一行：滚过去并回调
     */
    private void selectIndex(int index) {
        selectedIndex = index;
        int y = (index - offset) * itemHeight;
        smoothScrollTo(0, y);
        refreshItemView(y);
        onSeletedCallBack();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0 && displayItemCount > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * displayItemCount, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingScroll) {
            scrollToSelected();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    /**
     * 中间那一行用选中颜色
     */
    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        int position = y / itemHeight + offset;
        int remainder = y % itemHeight;
        if (remainder > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            View child = views.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? textColorSelected : textColorNormal);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startScrollerTask();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 3);
    }

    private void startScrollerTask() {
        initialY = getScrollY();
        removeCallbacks(scrollerTask);
        postDelayed(scrollerTask, NEW_CHECK_DELAY);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (itemHeight == 0) {
            return;
        }
        // 分割线固定在可见区域中间一行的上下
        int top = getScrollY() + itemHeight * offset;
        int bottom = getScrollY() + itemHeight * (offset + 1);
        float inset = getWidth() / 6f;
        canvas.drawLine(inset, top, getWidth() - inset, top, linePaint);
        canvas.drawLine(inset, bottom, getWidth() - inset, bottom, linePaint);
    }

    private void onSeletedCallBack() {
        if (onWheelViewListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    private int dip2px(float dpValue) {
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
