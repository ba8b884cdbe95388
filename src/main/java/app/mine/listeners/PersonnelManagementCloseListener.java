/*
 * Click handler that ends the personnel management page it holds, the same page from which the add
 * personnel listener starts its targets.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.PersonnelManagementActivity;

/**
 * 点击关闭按钮的功能
 */
public final class PersonnelManagementCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final PersonnelManagementActivity activity;

    public PersonnelManagementCloseListener(PersonnelManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
