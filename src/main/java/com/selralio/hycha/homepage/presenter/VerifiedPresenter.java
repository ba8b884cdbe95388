/*
 * Drives a VerifiedView through the identity verification and personal report requests. Each
 * public method starts one apiService call through addSubscription and maps the response onto a
 * view callback. A code of 200 leads to the view's result method, while any other code or a
 * transport failure leads to getMessageFail with the server or failure message. onFinish hides the
 * loading indicator, except where submitVerifyResult leaves that to its reload. getVerifyToken
 * hands the view a token and bizId for openVerifyPage, and submitVerifyResult takes a bizId and on
 * success chains into loadUserVerifyInfo, so refreshUserInfo receives the updated info.
 */
package com.selralio.hycha.homepage.presenter;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.homepage.PersonReportBean;
import com.selralio.hycha.homepage.view.VerifiedView;
import com.selralio.hycha.mine.bean.CheckAuthCodeBean;
import com.selralio.hycha.mine.bean.PersonalInfoBean;
import com.selralio.hycha.mine.bean.RPManualTokenBean;
import com.selralio.hycha.net.ApiCallback;

public class VerifiedPresenter extends BasePresenter<VerifiedView> {


    public VerifiedPresenter(VerifiedView view) {
        attachView(view);
    }

    public void personReport() {
        this.mvpView.showLoading();
        // The request is made with an empty string argument, and the returned PersonReportBean
        // goes to personReportInfo without a null check.
        addSubscription(apiService.personReport(""),
                new ApiCallback<BaseBean<PersonReportBean>>() {
                    @Override
                    public void onSuccess(BaseBean<PersonReportBean> model) {
                        if (model.getCode() == 200) {
                            mvpView.personReportInfo(model.getData());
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
                        mvpView.hideLoading();
                    }
                });
    }

    public void downPersonReport(String userEmail) {
        // The sent-to-your-email notice is shown through getMessageFail before the request is
        // sent, so the user sees it whatever the outcome; a non-200 code or a failure then adds a
        // second message.
        mvpView.getMessageFail("已发送到您的邮箱，请稍候查看  ");
        // Unlike the other methods, this one does not call showLoading, though its onFinish calls
        // hideLoading, and a code of 200 produces no further view call.
        addSubscription(apiService.downPersonReport(userEmail),
                new ApiCallback<BaseBean<PersonReportBean>>() {
                    @Override
                    public void onSuccess(BaseBean<PersonReportBean> model) {
                        if (model.getCode() != 200) {
                            mvpView.getMessageFail(model.getMsg());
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

    public void loadUserVerifyInfo() {
        this.mvpView.showLoading();
        addSubscription(apiService.getUserInfo(),
                new ApiCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    public void onSuccess(BaseBean<PersonalInfoBean> model) {
                        // A null response body is reported to the view as the literal text "null",
                        // and the same text is used when code 200 arrives with no data.
                        if (model == null) {
                            mvpView.getMessageFail("null");
                            return;
                        }
                        Integer code = model.getCode();
                        String msg = model.getMsg();
                        if (code == 200) {
                            PersonalInfoBean infoBean = model.getData();
                            if (null != infoBean) {
                                mvpView.refreshUserInfo(infoBean);
                            } else {
                                mvpView.getMessageFail("null");
                            }
                        } else {
                            mvpView.getMessageFail(msg);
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
     * Sends the verification result; on code 200 it reloads user info so the view shows the new
     * state. That reload keeps the loading indicator up, so this call's onFinish leaves it to the
     * reload's own onFinish.
     */
    public void submitVerifyResult(String bizId) {
        this.mvpView.showLoading();
        addSubscription(apiService.RPManualVerifyResult(bizId),
                new ApiCallback<BaseBean<String>>() {
                    // Belongs to this one callback object, so each submitVerifyResult call tracks
                    // its own reload; it stays false on a non-200 code, a null body or a failure,
                    // which lets onFinish hide the indicator in those cases.
                    private boolean reloading;

                    @Override
                    public void onSuccess(BaseBean<String> model) {
                        if (model == null) {
                            mvpView.getMessageFail("null");
                            return;
                        }
                        Integer code = model.getCode();
                        String msg = model.getMsg();
                        if (code == 200) {
                            reloading = true;
                            // loadUserVerifyInfo calls showLoading again before its own request,
                            // so on this path the view sees showLoading twice and hideLoading
                            // once.
                            loadUserVerifyInfo();
                        } else {
                            mvpView.getMessageFail(msg);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.getMessageFail(msg);
                    }

                    @Override
                    public void onFinish() {
                        if (!reloading) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }

    public void getVerifyToken() {
        this.mvpView.showLoading();
        addSubscription(apiService.RPManualToken(),
                new ApiCallback<BaseBean<RPManualTokenBean>>() {
                    @Override
                    public void onSuccess(BaseBean<RPManualTokenBean> model) {
                        if (model == null) {
                            mvpView.getMessageFail("null");
                            return;
                        }
                        Integer code = model.getCode();
                        String msg = model.getMsg();
                        if (code == 200) {
                            RPManualTokenBean tokenBean = model.getData();
                            if (null != tokenBean) {
                                // Both values go to openVerifyPage together, and neither is
                                // checked for null or emptiness here.
                                String token = tokenBean.getVerifyToken();
                                String bizId = tokenBean.getBizId();
                                mvpView.openVerifyPage(token, bizId);
                            } else {
                                mvpView.getMessageFail("null");
                            }
                        } else {
                            mvpView.getMessageFail(msg);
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
     * authCode is final so that the anonymous callback can capture it, and the server's
     * CheckAuthCodeBean is passed to the view unchanged.
     */
    public void checkAuthCode(final String authCode) {
        this.mvpView.showLoading();
        addSubscription(apiService.checkAuthCode(authCode),
                new ApiCallback<BaseBean<CheckAuthCodeBean>>() {
                    @Override
                    public void onSuccess(BaseBean<CheckAuthCodeBean> model) {
                        if (model.getCode() == 200) {
                            mvpView.checkAuthCode(model.getData(), authCode);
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
                        mvpView.hideLoading();
                    }
                });
    }
}
