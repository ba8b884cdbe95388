/*
 * Close button handler for the edit personal information page: each tap calls finish on the held
 * activity, with nothing saved first.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.EditInformationActivity;

/**
 * 编辑个人信息关闭按钮
 */
public final class EditInformationCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final EditInformationActivity activity;

    public EditInformationCloseListener(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
