/*
 * Click handler that ends the new corporate information page it holds, so a tap on the close view
 * leaves that page without other work.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.NewCorporateInformationActivity;

/**
 * 点击关闭按钮的功能
 */
public final class NewCorporateInformationCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final NewCorporateInformationActivity activity;

    public NewCorporateInformationCloseListener(NewCorporateInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
