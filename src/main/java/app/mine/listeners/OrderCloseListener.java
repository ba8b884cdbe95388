/*
 * Click handler that closes the order page passed in at construction, calling finish on it for
 * every tap.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.OrderActivity;

/**
 * 点击关闭按钮的功能
 */
public final class OrderCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final OrderActivity activity;

    public OrderCloseListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
