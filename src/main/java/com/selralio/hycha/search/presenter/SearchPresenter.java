/*
 * Turns typed search keys into delayed searches. search stores the key and queues a message on the
 * internal Handler, whose handleMessage later runs searchData. searchData shows the loading view,
 * adds the key to the view, optionally saves it to history, and schedules a SearchDelayTask one
 * second later. mSearchKey is the state shared between these steps, so the key searched is
 * whatever the most recent call stored.
 */
package com.selralio.hycha.search.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.search.presenter.delay.task.SearchDelayTask;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.search.database.SearchDataUtils;
import com.selralio.hycha.search.view.SearchView;

public class SearchPresenter extends BasePresenter<SearchView> {
    /**
     * Message codes for a delayed search: the first also saves the key to history, the second does
     * not.
     */
    private static final int MSG_SEARCH = 1;
    private static final int MSG_SEARCH_NO_SAVE_KEY = 2;
    private int mPageNum = 1;
    private int mPageSize = 30;
    private String mSearchKey = "";

    public SearchPresenter(SearchView view) {
        attachView(view);
    }

    /**
     * Debounces input: each call cancels a pending search and queues a new one 500 ms later, so
     * only the last key typed inside that window is searched.
     */
    public void search(String searchKey, boolean needSaveKey) {
        mSearchKey = searchKey;
        // Both kinds of pending search are removed, so only the latest key is searched.
        if (mHandler.hasMessages(MSG_SEARCH)) {
            mHandler.removeMessages(MSG_SEARCH);
        }
        mHandler.removeMessages(MSG_SEARCH_NO_SAVE_KEY);
        // An empty or null key shows the default view instead of queueing a search, after any
        // pending search has already been cancelled.
        if (TextUtils.isEmpty(mSearchKey)) {
            mvpView.showDefaultView();
        } else {
            if (needSaveKey) {
                mHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_SEARCH_NO_SAVE_KEY, 500);
            }
        }
    }

    public void loadPageData() {
    }

    private void searchData(boolean isSaveKey) {
        mvpView.showSearchLoadingView();
        mvpView.addSearchKey(mSearchKey);
        if (isSaveKey) {
            SearchDataUtils.addSearchHistoryKey(mSearchKey);
            mvpView.refreshHistoryView();
        }
        // A fresh Handler posts this task, so the removeMessages calls in search on mHandler do
        // not cancel it.
        new Handler().postDelayed(new SearchDelayTask(this), 1000);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SEARCH) {
                searchData(true);
            } else if (msg.what == MSG_SEARCH_NO_SAVE_KEY) {
                searchData(false);
            }
        }
    };
}
