/*
 * Handles report authorization: checking an authorization code, agreeing with a number of days,
 * refusing, reading the share-report day count, and sharing a report. Each request shows the
 * loading indicator first and hides it in onFinish. Callbacks treat code 200 as success and pass a
 * non-200 message or failure message to getMessageFail, except the day-count read, which shows
 * nothing on error. Agreeing and sharing both end in the view's agreeAuth on success, so that one
 * view method serves both paths.
 */
package com.selralio.hycha.mine.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.CheckAuthCodeBean;
import com.selralio.hycha.mine.view.AuthorizedDaysView;
import com.selralio.hycha.net.ApiCallback;

/**
 * 授权天数
 */
public class AuthorizedDaysPresenter extends BasePresenter<AuthorizedDaysView> {

  public AuthorizedDaysPresenter(AuthorizedDaysView mvpView) {
    attachView(mvpView);
  }

  /**
   * 授权口令
   */
  public void checkAuthCode(String code) {
    mvpView.showLoading();
    addSubscription(apiService.checkAuthCode(code),
        new ApiCallback<BaseBean<CheckAuthCodeBean>>() {
          @Override
          public void onSuccess(BaseBean<CheckAuthCodeBean> data) {
            if (data.getCode()
                .intValue() == 200) {
              // The CheckAuthCodeBean from the server is handed to the view as is.
              mvpView.checkAuthCode(data.getData());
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

  /**
   * 同意授权
   */
  public void agreeAuth(String id,String day) {
    mvpView.showLoading();
    // The day count is sent alongside the id.
    addSubscription(apiService.agreeAuth(id,day),
        new ApiCallback<BaseBean<String>>() {
    @Override
    public void onSuccess(BaseBean<String> data) {
      if (data.getCode()
          .intValue() == 200) {
        mvpView.agreeAuth();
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
  /**
   * 拒绝授权
   */
  public void refuseAuth(String check) {
    mvpView.showLoading();
    // Only the check value is sent here; unlike agreeAuth, no day count goes with it.
    addSubscription(apiService.refuseAuth(check),
        new ApiCallback<BaseBean<String>>() {
          @Override
          public void onSuccess(BaseBean<String> data) {
            if (data.getCode()
                .intValue() == 200) {
              mvpView.refuseAuth();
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

  /**
   * 获取分享报告天数
   */
  public void shareReport() {
    mvpView.showLoading();
    // This no-argument overload only reads the day count, unlike the two-argument shareReport
    // below, which performs the share.
    addSubscription(apiService.getReportTime(),
        new ApiCallback<BaseBean<String>>() {
          @Override
          public void onSuccess(BaseBean<String> data) {
            if (data.getCode()
                .intValue() == 200) {
              // The server string gets 天 appended, so data "7" shows as "7天". A non-200 code is
              // ignored here.
              mvpView.getTime(data.getData()+"天");
            }
          }

          // A request failure shows no message to the user.
          @Override
          public void onFailure(String msg) {
          }

          @Override
          public void onFinish() {
            mvpView.hideLoading();
          }
        });
  }


  /**
   * 分享
   */
  public void shareReport(String authorizationCode,String day) {
    mvpView.showLoading();
    addSubscription(apiService.shareReport(authorizationCode,day),
        new ApiCallback<BaseBean<String>>() {
          @Override
          public void onSuccess(BaseBean<String> data) {
            if (data.getCode()
                .intValue() == 200) {
              // A successful share reuses the view's agreeAuth, the same callback that agreeing to
              // an authorization triggers.
              mvpView.agreeAuth();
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
