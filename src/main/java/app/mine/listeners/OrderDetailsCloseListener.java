/*
 * Click handler that ends the order details page it references; the clicked view is not used, only
 * the stored activity.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.OrderDetailsActivity;

/**
 * 点击关闭按钮的功能
 */
public final class OrderDetailsCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final OrderDetailsActivity activity;

    public OrderDetailsCloseListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
