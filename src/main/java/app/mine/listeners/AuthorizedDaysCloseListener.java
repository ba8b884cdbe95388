/*
 * Click handler that ends the authorized days page given at construction; each tap just calls
 * finish on that activity.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.AuthorizedDaysActivity;

/**
 * 点击关闭按钮的功能
 */
public final class AuthorizedDaysCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final AuthorizedDaysActivity activity;

    public AuthorizedDaysCloseListener(AuthorizedDaysActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
