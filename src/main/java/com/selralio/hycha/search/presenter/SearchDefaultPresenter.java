/*
 * Feeds the attached default search view its saved history keys; clearing the history stores
 * nothing new and tells the view to refresh with null instead of a list.
 */
package com.selralio.hycha.search.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.search.database.SearchDataUtils;
import com.selralio.hycha.search.view.SearchDefaultView;

public class SearchDefaultPresenter extends BasePresenter<SearchDefaultView> {

    public SearchDefaultPresenter(SearchDefaultView view) {
        attachView(view);
    }

    public void loadSearchHistoryData() {
        mvpView.refreshHistoryView(SearchDataUtils.getHistoryKeyList());
    }

    public void deleteHistoryKey() {
        SearchDataUtils.clearHistoryKey();
        mvpView.refreshHistoryView(null);
    }
}
