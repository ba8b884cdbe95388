/*
 * Requests one page of news for a search term and hands the outcome to the attached result view.
 * The call goes through apiService with the term, the string "10" and the page number as text, and
 * addSubscription registers it; the callback passes the inner data list to the view or reports a
 * message to getMessageFail.
 */
package com.selralio.hycha.search.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.valrovo.bean.ValroVoListBean;
import com.selralio.hycha.net.ApiCallback;
import com.selralio.hycha.search.view.SearchResultView;

public class SearchResultPresenter extends BasePresenter<SearchResultView> {

    public SearchResultPresenter(SearchResultView view) {
        attachView(view);
    }

    public void getNewsList(String search, int page) {
        addSubscription(apiService.getNewsList(search, "10", page + ""),
                new ApiCallback<BaseBean<ValroVoListBean>>() {

                    @Override
                    public void onSuccess(BaseBean<ValroVoListBean> model) {
                        // Only a body code of 200 counts as success; any other code sends the
                        // server's message to getMessageFail, the same path a transport failure
                        // takes.
                        if (model.getCode() == 200) {
                            mvpView.getNewsList(model.getData().getData());
                        } else {
                            mvpView.getMessageFail(model.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.getMessageFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
