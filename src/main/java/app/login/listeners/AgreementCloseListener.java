/*
 * Click handler that closes the agreement page it was built for, holding that activity so a tap
 * can end it without any other state.
 */
package app.login.listeners;

import android.view.View;

import com.selralio.hycha.login.activity.AgreementActivity;

/**
 * 点击关闭按钮的功能
 */
public final class AgreementCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final AgreementActivity activity;

    public AgreementCloseListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
