/*
 * Lists the companies a user can choose and switches the current company on the server. Both
 * requests show the loading indicator first and hide it in onFinish, and request failures go to
 * getMessageFail.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.login.bean.ChooseCompanyBean;
import com.selralio.hycha.mine.view.ChooseCompanysView;
import com.selralio.hycha.net.ApiCallback;

import java.util.List;

public class ChooseCompanyPresenter extends BasePresenter<ChooseCompanysView> {

  public ChooseCompanyPresenter(ChooseCompanysView mvpView) {
    attachView(mvpView);
  }

  /**
   * 切换公司
   *
   * @param id 公司ID
   */
  public void changeCompany(String id) {
    mvpView.showLoading();
    addSubscription(apiService.updateCompany(id), new ApiCallback<BaseBean<String>>() {
      @Override
      public void onSuccess(BaseBean<String> data) {
        // The whole BaseBean is passed on without checking its code, so the view's changeCompany
        // must tell success from an error code itself.
        mvpView.changeCompany(data);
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

  /**
   * 获取公司列表
   */
  public void getCompanyList() {
    mvpView.showLoading();
    addSubscription(apiService.getCompanyList(), new ApiCallback<BaseBean<List<ChooseCompanyBean>>>() {
      @Override
      public void onSuccess(BaseBean<List<ChooseCompanyBean>> data) {
        if (data.getCode()
            .intValue() == 200) {
          // On code 200 the list goes to cooseCompany; other codes send the server message to
          // getMessageFail.
          mvpView.cooseCompany(data.getData());
        } else {
          mvpView.getMessageFail(data.getMsg());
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
