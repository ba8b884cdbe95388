/*
 * Click handler that ends the password succeeded page it holds, calling finish on the activity
 * stored at construction for each tap.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.PasswordSucceededActivity;

/**
 * 点击关闭按钮的功能
 */
public final class PasswordSucceededCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final PasswordSucceededActivity activity;

    public PasswordSucceededCloseListener(PasswordSucceededActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
