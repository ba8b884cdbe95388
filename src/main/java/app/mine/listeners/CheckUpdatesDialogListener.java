/*
 * Click handler on the check updates page that creates an update dialog for that page on each tap.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.CheckUpdatesActivity;
import com.selralio.hycha.versionupdate.AppUpdateDialog;

/**
 * 点击弹出版本更新对话框
 */
public final class CheckUpdatesDialogListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final CheckUpdatesActivity activity;

    public CheckUpdatesDialogListener(CheckUpdatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The instance is not stored, and the second argument is always true here.
        new AppUpdateDialog(activity, true);
    }

}
