/*
 * Click handler that ends the set up pay password page stored in its field, calling finish on it
 * each time the bound view is tapped.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.SetUpPayPasswordActivity;

/**
 * 点击关闭按钮的功能
 */
public final class SetUpPayPasswordCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final SetUpPayPasswordActivity activity;

    public SetUpPayPasswordCloseListener(SetUpPayPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
