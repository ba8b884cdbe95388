package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.view.AboutTheApplicationView;
import com.selralio.hycha.net.ApiCallback;

/**
 * 关于应用
 */
public class AboutTheApplicationPresenter extends BasePresenter<AboutTheApplicationView> {

  public AboutTheApplicationPresenter(AboutTheApplicationView mvpView) {
    attachView(mvpView);

  }

  /**
   * 获取推送状态
   */
  public void getPushType() {
    // The loading indicator shown here is hidden in onFinish, which runs after either success or
    // failure.
    mvpView.showLoading();
    addSubscription(apiService.getPushType(), new ApiCallback<BaseBean<Integer>>() {
      @Override
      public void onSuccess(BaseBean<Integer> baseBean) {
        // Only a data value of exactly 1 turns the switch on; any other value, or none, turns it
        // off. A non-200 code leaves the switch and shows the server message.
        if (baseBean.getCode() == 200) {
          mvpView.getSwitch()
              .setChecked(Integer.valueOf(1).equals(baseBean.getData()));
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
   * 提交推送
   */
  public void setPushType(String pushType) {
    // Unlike getPushType, no loading indicator is shown before this request, yet onFinish still
    // hides one.
    addSubscription(apiService.setPushType(pushType), new ApiCallback<BaseBean<Integer>>() {
      @Override
      public void onSuccess(BaseBean<Integer> baseBean) {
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
