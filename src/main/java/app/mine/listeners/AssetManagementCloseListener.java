/*
 * Click handler that ends the asset management page it holds; the view argument is ignored, so any
 * view it is attached to closes that page.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.AssetManagementActivity;

/**
 * 点击关闭按钮的功能
 */
public final class AssetManagementCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final AssetManagementActivity activity;

    public AssetManagementCloseListener(AssetManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
