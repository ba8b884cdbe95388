/*
 * Drives the asset-management screen through three server calls: loading asset data, changing the
 * pay password with a verification code, and requesting that code by phone. Each callback treats
 * code 200 as success and calls the matching view method. Any other code's message, or a failure
 * message, goes to getMessageFail. getAssets and updatePayPassword show the loading indicator and
 * hide it in onFinish; getCode does neither.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.AssetManagementBean;
import com.selralio.hycha.mine.view.AssetManagementView;
import com.selralio.hycha.net.ApiCallback;

public class AssetManagementPresenter extends BasePresenter<AssetManagementView> {

  public AssetManagementPresenter(AssetManagementView mvpView) {
    attachView(mvpView);
  }

  /**
   * 修改支付密码
   */
  public void updatePayPassword(String type, String userPayPassword,
      String phone, String code, String codeType) {
    mvpView.showLoading();
    // The pay password is sent unchanged, so any check of it is left to the server or the
    // caller.
    addSubscription(apiService.updatePayPassword(type, userPayPassword, phone, code, codeType),
        new ApiCallback<BaseBean<String>>() {
          @Override
          public void onSuccess(BaseBean<String> baseBean) {
            if (baseBean.getCode()
                .intValue() == 200) {
              // On success the view is only told the change went through; the server's data string
              // is not passed on.
              mvpView.updatePayPassword();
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

  /**
   * 获取资产信息
   */
  public void getAssets() {
    mvpView.showLoading();
    addSubscription(apiService.getAssets(),
        new ApiCallback<BaseBean<AssetManagementBean>>() {
          @Override
          public void onSuccess(BaseBean<AssetManagementBean> baseBean) {
            if (baseBean.getCode()
                .intValue() == 200) {
              mvpView.returnData(baseBean.getData());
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

  /**
   * 请求验证码
   */
  public void getCode(String phone) {
    // The second argument is fixed to "3" for every code requested from this screen, while the
    // phone comes from the caller.
    addSubscription(apiService.getCode(phone, "3"),
        new ApiCallback<BaseBean<String>>() {
          @Override
          public void onSuccess(BaseBean<String> baseBean) {
            if (baseBean.getCode()
                .intValue() == 200) {
              mvpView.getCode();
            } else {
              mvpView.getMessageFail(baseBean.getMsg());
            }
          }

          @Override
          public void onFailure(String msg) {
            mvpView.getMessageFail(msg);
          }

          // No loading indicator is shown for this request, so there is nothing to hide when it
          // finishes.
          @Override
          public void onFinish() {
          }
        });
  }

}
