/*
 * Click handler that closes the bill details page it references, calling finish on it whenever the
 * bound view is tapped.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.BillDetailsActivity;

/**
 * 点击关闭按钮的功能
 */
public final class BillDetailsCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final BillDetailsActivity activity;

    public BillDetailsCloseListener(BillDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
