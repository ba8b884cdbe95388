/*
 * View contract that receives one page of news entries from ValroVoPresenter after a code 200
 * response.
 */
package com.selralio.hycha.valrovo.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.valrovo.bean.ValroVoListBean;

import java.util.List;

public interface ValroVoView extends BaseView {
    void getNewsList(List<ValroVoListBean.DataBean> data);
}
