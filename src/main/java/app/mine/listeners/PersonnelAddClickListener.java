/*
 * Click handler for adding personnel that reads the member status on each tap and starts one of
 * two pages from the personnel management page.
 */
package app.mine.listeners;

import android.content.Intent;
import android.view.View;

import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.mine.activity.AddManagerActivity;
import com.selralio.hycha.mine.activity.MemberActivity;
import com.selralio.hycha.mine.activity.PersonnelManagementActivity;

/**
 * 点击添加人员，根据会员状态判断跳到哪个页面
 */
public final class PersonnelAddClickListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final PersonnelManagementActivity activity;

    public PersonnelAddClickListener(PersonnelManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        /*会员状态为1时进入添加管理员页面，否则进入会员页面*/
        if(UserManager.getMemberStatus() == 1) {
            Intent intent = new Intent(activity, AddManagerActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, MemberActivity.class);
            activity.startActivity(intent);
        }
    }

}
