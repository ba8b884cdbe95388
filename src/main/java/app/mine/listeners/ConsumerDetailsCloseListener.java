/*
 * Click handler that ends the consumption details page it holds, which is the page the asset
 * management consumer listener starts.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.ConsumerDetailsActivity;

/**
 * 点击关闭按钮的功能
 */
public final class ConsumerDetailsCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final ConsumerDetailsActivity activity;

    public ConsumerDetailsCloseListener(ConsumerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
