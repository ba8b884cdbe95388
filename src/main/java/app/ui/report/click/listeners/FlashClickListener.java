package app.ui.report.click.listeners;

import android.app.Activity;
import android.view.View;

/**
 * 返回图标（image_flash）：关闭持有的页面
 */
public final class FlashClickListener implements View.OnClickListener {

    public final Activity activity;

    public FlashClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only the held page is finished; the clicked view is not used.
        activity.finish();
    }
}
