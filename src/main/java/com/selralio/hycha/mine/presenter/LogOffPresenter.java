/*
 * Sends the account log-off request and reports the outcome. Code 200 calls the view's putLogout;
 * any other code, or a failure, passes its message to getMessageFail. The loading indicator is
 * shown first and hidden in onFinish.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.view.LogOffView;
import com.selralio.hycha.net.ApiCallback;

/**
 * 注销
 */
public class LogOffPresenter extends BasePresenter<LogOffView> {

  public LogOffPresenter(LogOffView mvpView) {
    attachView(mvpView);
  }

  /**
   * 注销
   */
  public void putLogout() {
    mvpView.showLoading();
    addSubscription(apiService.putLogout(),
        new ApiCallback<BaseBean<String>>() {
      @Override
      public void onSuccess(BaseBean<String> baseBean) {
        if (baseBean.getCode()
            .intValue() == 200) {
          mvpView.putLogout();
        } else {
          mvpView.getMessageFail(baseBean.getMsg());
        }
      }

      @Override
      public void onFailure(String msg) {
        mvpView.getMessageFail(msg);
      }

      @Override
      public void onFinish() {
        mvpView.hideLoading();
      }
    });
  }

}
