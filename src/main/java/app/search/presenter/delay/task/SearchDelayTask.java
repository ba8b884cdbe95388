package app.search.presenter.delay.task;

import com.selralio.hycha.search.presenter.SearchPresenter;

/**
 * 搜索的结果步骤：加载提示显示 1 秒后切到结果页（结果页按已传入的关键字自行加载）
 */
public final class SearchDelayTask implements Runnable {

    public final SearchPresenter presenter;

    public SearchDelayTask(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        // The page may have closed during the delay, which detaches the view.
        if (presenter.mvpView != null) {
            presenter.mvpView.showResultView();
        }
    }
}
