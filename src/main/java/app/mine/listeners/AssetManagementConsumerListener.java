/*
 * Click handler that opens the consumption details page from the asset management page it holds,
 * without finishing the current page.
 */
package app.mine.listeners;

import android.content.Intent;
import android.view.View;

import com.selralio.hycha.mine.activity.AssetManagementActivity;
import com.selralio.hycha.mine.activity.ConsumerDetailsActivity;

/**
 * 点击跳到消耗明细功能
 */
public final class AssetManagementConsumerListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final AssetManagementActivity activity;

    public AssetManagementConsumerListener(AssetManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // An explicit intent names the target class directly and adds no extras.
        Intent intent = new Intent(activity, ConsumerDetailsActivity.class);
        activity.startActivity(intent);
    }

}
