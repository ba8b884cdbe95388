/*
 * Callback through which a search result screen receives one page of news items from its
 * presenter.
 */
package com.selralio.hycha.search.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.valrovo.bean.ValroVoListBean;

import java.util.List;

public interface SearchResultView extends BaseView {

    void getNewsList(List<ValroVoListBean.DataBean> newsList);
}
