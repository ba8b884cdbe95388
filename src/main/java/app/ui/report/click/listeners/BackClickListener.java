package app.ui.report.click.listeners;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回按钮：关闭持有的页面
 */
public final class BackClickListener implements View.OnClickListener {

    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only this page is finished; the clicked view is not used.
        activity.finish();
    }
}
