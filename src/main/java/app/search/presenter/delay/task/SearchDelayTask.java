package app.search.presenter.delay.task;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selralio.hycha.R;
import com.selralio.hycha.search.presenter.SearchPresenter;
import com.selralio.hycha.search.view.SearchView;

/**
 * 搜索的结果步骤：加载提示显示 1 秒后，结果页（按已传入的关键字自行加载）有内容就切到结果页，
 * 没有就显示"未找到相关结果"
 */
public final class SearchDelayTask implements Runnable {

    public final SearchPresenter presenter;

    public SearchDelayTask(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        SearchView view = presenter.mvpView;
        // The page may have closed during the delay, which detaches the view.
        if (view == null) {
            return;
        }
        // A count of -1 (result list not reachable) goes to the result view; only a list with zero
        // rows shows the empty view.
        if (resultCount(view) == 0) {
            view.showNoResultView();
        } else {
            view.showResultView();
        }
    }

    /**
     * Rows in the result fragment (tag "result") of the search page, or -1 when it can't be seen.
     */
    private static int resultCount(SearchView view) {
        // The list is found through the fragment manager, so only a view that is itself a
        // FragmentActivity can be counted.
        if (!(view instanceof FragmentActivity)) {
            return -1;
        }
        Fragment result = ((FragmentActivity) view).getSupportFragmentManager().findFragmentByTag("result");
        View root = result == null ? null : result.getView();
        RecyclerView list = root == null ? null : root.findViewById(R.id.rv_news_list);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
