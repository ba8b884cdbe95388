/*
 * Drives the checkout screen's network requests: each request method builds a call on apiService,
 * registers it through addSubscription with an ApiCallback, and reports the result to the attached
 * CheckoutView. A response whose code is 200 goes to a success method on the view (orderPay,
 * virtualPay, returnData, getSMSCode or updatePayPassword), and any other code sends the server
 * message to getMessageFail. onFailure sends its message to getMessageFail as well. getCompanyInfo
 * is the exception on success: it writes the fetched company info into the user kept by
 * UserManager and broadcasts a PayEvent on EventBus instead of calling the view. The constructor
 * calls attachView, and the callbacks reach the view through mvpView.
 */
package com.selralio.hycha.pay.presenter;

import android.app.Activity;

import com.selralio.hycha.base.BasePresenter;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.database.UserManager;
import com.selralio.hycha.event.PayEvent;
import com.selralio.hycha.mine.bean.AssetManagementBean;
import com.selralio.hycha.mine.bean.PersonalInfoBean;
import com.selralio.hycha.net.ApiCallback;
import com.selralio.hycha.pay.view.CheckoutView;

import org.greenrobot.eventbus.EventBus;

/**
 * 收银台
 */
public class CheckoutPresenter extends BasePresenter<CheckoutView> {

    private Activity mActivity;

    /**
     * attachView runs first, so the view is attached as soon as construction finishes and before
     * any request method can be called.
     */
    public CheckoutPresenter(CheckoutView view, Activity activity) {
        attachView(view);
        mActivity = activity;
    }

    /**
     *  现金支付
     * @param payMoney  支付金额
     * @param payType  支付方式
     * @param companyId 企业id
     */
    public void currencyPay(String payMoney, String payType, String companyId, String pid) {

        // Sends the fixed value "3" as the third argument and appends the current user ID, which
        // is read from UserManager when the request is built. No showLoading call comes before
        // this request, while onFinish still calls hideLoading.
        addSubscription(apiService.currencyPay(payMoney, payType, "3", companyId, pid, UserManager.getUserID()), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> callBackBody) {
                // Only code 200 counts as success, and the whole BaseBean is passed to orderPay
                // unchanged.
                if (callBackBody.getCode() == 200) {
                    mvpView.orderPay(callBackBody);
                }else {
                    mvpView.getMessageFail(callBackBody.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }
        });
    }

    /**
     * 银行资产
     */
    public void getAssets() {
        // The loading indicator is shown before the request is registered, and onFinish hides it
        // again.
        mvpView.showLoading();
        addSubscription(apiService.getAssets(), new ApiCallback<BaseBean<AssetManagementBean>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<AssetManagementBean> callBackBody) {
                if (callBackBody.getCode() == 200) {
                    // Only the unwrapped AssetManagementBean is passed on, not its BaseBean
                    // wrapper.
                    mvpView.returnData(callBackBody.getData());
                } else {
                    mvpView.getMessageFail(callBackBody.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }
        });
    }

    /**
     *  验证码
     * @param mobile 手机号
     */
    public void getCode(String mobile) {
        // Requests an SMS code for the given mobile number with the fixed type "3". No loading
        // indicator is shown, and onFinish is empty.
        addSubscription(apiService.getCode(mobile,"3"), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseBean<String> callBackBody) {
                if (callBackBody.getCode() == 200) {
                    // getSMSCode takes no arguments, so the response data is not passed on.
                    mvpView.getSMSCode();
                }else {
                    mvpView.getMessageFail(callBackBody.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }
        });
    }
    /**
     * 修改支付密码
     * @param type  类型
     * @param userPayPassword 支付密码
     * @param phone 手机号
     * @param code 验证码
     * @param codeType 验证码类型
     */
    public void updatePayPassword(String type, String userPayPassword, String phone, String code, String codeType) {
        mvpView.showLoading();
        // Argument order must match the service signature: type, pay password, phone,
        // verification code, code type.
        addSubscription(apiService.updatePayPassword(type, userPayPassword, phone, code, codeType), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> callBackBody) {
                if (callBackBody.getCode() == 200) {

                    // The view is told only that the change succeeded, and the response body is
                    // not passed on.
                    mvpView.updatePayPassword();

                } else {
                    mvpView.getMessageFail(callBackBody.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }
        });
    }

    /**
     * 获取个人信息
     */
    public void getCompanyInfo() {
        mvpView.showLoading();
        addSubscription(apiService.getUserInfo(), new ApiCallback<BaseBean<PersonalInfoBean>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<PersonalInfoBean> callBackBody) {
                // A non-200 code routes the server message to getMessageFail, as in the other
                // calls.
                if(callBackBody.getCode()==200){
                    // Reads the user already stored by UserManager, replaces only its company info
                    // with the fetched one and saves it again, so the other stored fields keep
                    // their values.
                    UserBean userBean = UserManager.getUserBean();
                    userBean.getUserInfo().setCompanyInfo(callBackBody.getData().getCompanyInfo());
                    UserManager.saveAccessTokenAndUserBean(userBean);

                    // Success is announced over EventBus, so every PayEvent subscriber reacts, and
                    // this view gets no success callback.
                    EventBus.getDefault().post(new PayEvent());

                } else {
                    mvpView.getMessageFail(callBackBody.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }
        });
    }

    /**
     *  公司账户支付  / 虚拟兑
     * @param payMoney  支付金额
     * @param payType  支付方式
     * @param orderType 订单类型
     * @param companyId 企业id
     *           ,personNum 人数,userId  用户id
     *           ,mid 会员卡id
     *           ,userPayPassword 支付密码
     */
    public void orderPayCompany(String payMoney, String payType, String orderType, String companyId, String personNum, String userId, String mid, String mStatus, String userPayPassword) {
        // The nine arguments go to the service in the same order. No showLoading call comes first,
        // while onFinish hides the indicator.
        addSubscription(apiService.orderPayCompany(payMoney, payType, orderType, companyId, personNum, userId, mid, mStatus, userPayPassword), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> callBackBody) {
                if (callBackBody.getCode() == 200) {
                    mvpView.orderPay(callBackBody);
                }else {
                    mvpView.getMessageFail(callBackBody.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }
        });
    }

    /**
     *  公司账户支付  / 虚拟兑
     * @param payMoney  支付金额
     * @param payType  支付方式
     * @param orderType 订单类型
     * @param companyId 企业id
     *           ,personNum 人数,userId  用户id
     *           ,mid 会员卡id
     * @param renewType 续费/升级具体类型
     * @param userPayPassword 支付密码
     */
    public void orderPayCompany(String payMoney, String payType, String orderType, String companyId, String personNum, String userId, String mid, String mStatus, String renewType, String userPayPassword) {
        // Overload that also sends renewType; otherwise it behaves the same as the nine-argument
        // version.
        addSubscription(apiService.orderPayCompany(payMoney, payType, orderType, companyId, personNum, userId, mid, mStatus, renewType, userPayPassword), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> callBackBody) {
                if (callBackBody.getCode() == 200) {
                    mvpView.orderPay(callBackBody);
                }else {
                    mvpView.getMessageFail(callBackBody.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }
        });
    }

    /**
     *  支付宝/ 微信支付/银行卡支付
     * @param payMoney  支付金额
     * @param payType  支付方式
     * @param userId 用户id
     */
    public void orderPayPersonal(String payMoney, String payType, String userId) {
        // Sends a fixed "2" in the third position, unlike currencyPay's "3".
        addSubscription(apiService.orderPayPersonal(payMoney, payType,"2", userId), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> callBackBody) {
                if (callBackBody.getCode() == 200) {
                    // Same success path as the company payments: the whole response goes to
                    // orderPay.
                    mvpView.orderPay(callBackBody);
            }else {
                    mvpView.getMessageFail(callBackBody.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }
        });
    }
    /**
     *  个人账户支付
     * @param payMoney  支付金额
     * @param state 支付方式，为 "4" 时回调 virtualPay，否则回调 orderPay
     * @param orderType  订单类型
     * @param userPayPassword 密码
     * @param reportId 报告id
     */
    public void virtualPayPersonal(String payMoney, String state , String orderType, String userPayPassword, String reportId) {
        // The user ID and company ID are read from UserManager when the request is built, so the
        // caller passes only the payment fields, password and report id.
        addSubscription(apiService.virtualPayPersonal(payMoney, state ,orderType, userPayPassword, reportId , UserManager.getUserID() , UserManager.getCompanyID()), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> callBackBody) {
                if (callBackBody.getCode() == 200) {
                    // Uses "4".equals(state), so a null state does not throw and falls through to
                    // orderPay. The value tested is the one passed to this call, captured by the
                    // callback.
                    if ("4".equals(state)) {
                        mvpView.virtualPay(callBackBody);
                    } else {
                        mvpView.orderPay(callBackBody);
                    }

                }else {
                    mvpView.getMessageFail(callBackBody.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMessageFail(msg);
            }
        });
    }




}
