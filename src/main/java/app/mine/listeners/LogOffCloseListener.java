/*
 * Click handler that ends the log off page without starting the log off steps that the confirm
 * listener handles.
 */
package app.mine.listeners;

import android.view.View;

import com.selralio.hycha.mine.activity.LogOffActivity;

/**
 * 点击关闭按钮的功能
 */
public final class LogOffCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final LogOffActivity activity;

    public LogOffCloseListener(LogOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
