/*
 * Click handler that ends the check updates page it holds; it does nothing else, so no state is
 * saved before closing.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.CheckUpdatesActivity;

/**
 * 点击关闭按钮的功能
 */
public final class CheckUpdatesCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final CheckUpdatesActivity activity;

    public CheckUpdatesCloseListener(CheckUpdatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
