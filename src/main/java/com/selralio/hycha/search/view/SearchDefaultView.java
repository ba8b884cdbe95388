/*
 * Callbacks a default search screen implements; refreshHistoryView receives null when the history
 * is cleared.
 */
package com.selralio.hycha.search.view;

import com.selralio.hycha.base.BaseView;

import java.util.List;

public interface SearchDefaultView extends BaseView {

    void refreshLocalHistoryView();

    void refreshHistoryView(List<String> historyList);
}
