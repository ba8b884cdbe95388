package com.selralio.hycha.mine.activity;

import com.selralio.hycha.dialog.CommonDialog;
import com.selralio.hycha.mine.presenter.LogOffPresenter;

/**
 * Dialog callback that sends the log-off request once the user confirms in the CommonDialog.
 */
public class LogOffActivity$1 implements CommonDialog.PriorityListener {
    public final LogOffActivity this$0;

    public LogOffActivity$1(LogOffActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void refreshPriorityUI() {
        ((LogOffPresenter) this.this$0.mvpPresenter).putLogout();
    }
}
