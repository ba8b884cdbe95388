/*
 * Click handler that closes the pay password page it holds; each tap calls finish on that activity
 * and nothing else.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.PayPasswordActivity;

/**
 * 点击关闭按钮的功能
 */
public final class PayPasswordCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final PayPasswordActivity activity;

    public PayPasswordCloseListener(PayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
