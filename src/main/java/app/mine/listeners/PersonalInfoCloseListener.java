/*
 * Click handler that ends the personal info page it holds by calling finish on the stored activity
 * whenever the bound view is tapped.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.PersonalInfoActivity;

/**
 * 点击关闭按钮的功能
 */
public final class PersonalInfoCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final PersonalInfoActivity activity;

    public PersonalInfoCloseListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
