/*
 * View contract that receives the news URL from ValroVoDetailsPresenter on a successful response.
 */
package com.selralio.hycha.valrovo.view;

import com.selralio.hycha.base.BaseView;

public interface ValroVoDetailsView extends BaseView {

    void getUrl(String url);
}
