package app.listeners;

import android.app.Activity;
import android.view.View;

/**
 * 点击返回按钮：关闭持有的页面
 */
public final class FinishClickListener implements View.OnClickListener {

    public final Activity activity;

    public FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only this page is finished; the clicked view is not used.
        activity.finish();
    }
}
