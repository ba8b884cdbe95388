/*
 * Callbacks a search screen implements so the presenter can switch its states and update the key
 * and history display.
 */
package com.selralio.hycha.search.view;

import com.selralio.hycha.base.BaseView;

public interface SearchView extends BaseView {

    void showDefaultView();

    void showSearchLoadingView();

    void showResultView();

    void showNoResultView();

    void addSearchKey(String searchKey);

    void refreshHistoryView();
}
