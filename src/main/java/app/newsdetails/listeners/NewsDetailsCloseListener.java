/*
 * Click handler that closes the news details page, held as a NewValroVoDetailsActivity, by calling
 * finish on it for each tap.
 */
package app.newsdetails.listeners;

import android.view.View;

import com.selralio.hycha.valrovo.activity.NewValroVoDetailsActivity;

/**
 * 点击关闭按钮的功能
 */
public final class NewsDetailsCloseListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final NewValroVoDetailsActivity activity;

    public NewsDetailsCloseListener(NewValroVoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
