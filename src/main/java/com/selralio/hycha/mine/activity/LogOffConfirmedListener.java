package com.selralio.hycha.mine.activity;

import com.selralio.hycha.dialog.CommonDialog;

/**
 * Dialog callback that sends the log-off request once the user confirms in the CommonDialog.
 */
public class LogOffConfirmedListener implements CommonDialog.PriorityListener {
    public final LogOffActivity activity;

    public LogOffConfirmedListener(LogOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refreshPriorityUI() {
        // Called only when the user confirms the dialog. It sends the log-off request through the
        // activity's presenter.
        this.activity.mvpPresenter.putLogout();
    }
}
