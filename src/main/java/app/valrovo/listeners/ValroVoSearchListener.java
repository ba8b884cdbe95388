/*
 * Click handler that moves from the held ValroVoActivity to the search page.
 */
package app.valrovo.listeners;

import android.view.View;

import com.selralio.hycha.valrovo.ValroVoActivity;
import com.selralio.hycha.search.SearchActivity;
import com.selralio.hycha.util.route.ActivitySkipUtils;

/**
 * 点击跳到搜索页的功能
 */
public final class ValroVoSearchListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final ValroVoActivity activity;

    public ValroVoSearchListener(ValroVoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Navigation goes through ActivitySkipUtils with the target class, rather than building an
        // intent here.
        ActivitySkipUtils.skipAnotherActivity(activity, SearchActivity.class);
    }

}
