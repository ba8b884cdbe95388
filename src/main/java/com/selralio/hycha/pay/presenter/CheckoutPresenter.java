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

    /**
     * Held for the presenter's lifetime; no method shown here reads it.
     */
    private Activity mActivity;

    public CheckoutPresenter(CheckoutView view, Activity activity) {
        attachView(view);
        mActivity = activity;
    }

    /**
     *  现金支付
     * @param recordId  订单uid
     * @param payAmount  支付金额
     * @param payPass 密码
     * @param remarks 备注
     */
    public void currencyPay(String recordId, String payAmount, String payPass, String remarks) {

        // No showLoading here, yet onFinish hides it, so the caller must show the loading state
        // before calling. The literal "3" is sent as a fixed argument, and the user ID comes from
        // UserManager rather than the caller.
        addSubscription(apiService.currencyPay(recordId, payAmount, "3", payPass, remarks, UserManager.getUserID()), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> callBackBody) {
                // Only code 200 counts as success; any other code, even with a body, routes the
                // server message to getMessageFail.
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
        mvpView.showLoading();
        // Shows loading first, so onFinish's hideLoading pairs with it on both success and
        // failure.
        addSubscription(apiService.getAssets(), new ApiCallback<BaseBean<AssetManagementBean>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<AssetManagementBean> callBackBody) {
                if (callBackBody.getCode() == 200) {
                    // Passes only the data payload, not the wrapper; it may be null if the server
                    // sends 200 with no data.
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
        // No loading indicator is shown or hidden for this request, so onFinish is left empty on
        // purpose. The literal "3" is sent with the mobile number.
        addSubscription(apiService.getCode(mobile,"3"), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(BaseBean<String> callBackBody) {
                if (callBackBody.getCode() == 200) {
                    // The view gets no payload; the SMS code itself is not passed back.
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
     * @param userId  用户id
     * @param oldPayPassword 支付密码
     * @param password 原密码
     * @param joinCode 验证码
     * @param mobileNumber 手机号
     */
    public void updatePayPassword(String userId, String oldPayPassword, String password, String joinCode, String mobileNumber) {
        mvpView.showLoading();
        // Argument order must match the service signature: userId, old password, new password,
        // verification code, mobile.
        addSubscription(apiService.updatePayPassword(userId, oldPayPassword, password, joinCode, mobileNumber), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> callBackBody) {
                if (callBackBody.getCode() == 200) {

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
                    // Updates only the company info inside the cached user, then saves it back, so
                    // other cached fields stay as they were.
                    UserBean _userBean = UserManager.getUserBean();
                    _userBean.getUserInfo().setCompanyInfo(callBackBody.getData().getCompanyInfo());
                    UserManager.saveAccessTokenAndUserBean(_userBean);

                    // Other screens learn of the refreshed company info through this event; it is
                    // posted only after the cache is saved.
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
     * @param recordId  订单uid
     * @param payAmount  支付金额
     * @param payPass 密码
     * @param companyName 企业名称
     *           ,code 纳税人号,bankName  开户行名称
     *           ,bankAccount 银行账户
     *           ,contactName 联系人
     *           ,phone 联系电话
     */
    public void orderPayCompany(String recordId, String payAmount, String payPass, String companyName, String code, String bankName, String bankAccount, String contactName, String phone) {
        // Like the other pay calls, this does not show loading itself; the caller shows it and
        // onFinish hides it.
        addSubscription(apiService.orderPayCompany(recordId, payAmount, payPass, companyName, code, bankName, bankAccount, contactName, phone), new ApiCallback<BaseBean<String>>() {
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
     * @param recordId  订单uid
     * @param payAmount  支付金额
     * @param payPass 密码
     * @param companyName 企业名称
     *           ,code 纳税人号,bankName  开户行名称
     *           ,bankAccount 银行账户
     *           ,contactName 联系人
     *           ,phone 联系电话
     * @param remarks 备注
     */
    public void orderPayCompany(String recordId, String payAmount, String payPass, String companyName, String code, String bankName, String bankAccount, String contactName, String phone, String remarks) {
        // Overload that also sends remarks; otherwise it behaves the same as the nine-argument
        // version.
        addSubscription(apiService.orderPayCompany(recordId, payAmount, payPass, companyName, code, bankName, bankAccount, contactName, phone, remarks), new ApiCallback<BaseBean<String>>() {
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
     * @param recordId  订单uid
     * @param payAmount  支付金额
     * @param payPass 密码
     */
    public void orderPayPersonal(String recordId, String payAmount, String payPass) {
        // Sends a fixed "2" in the third position, unlike currencyPay's "3"; this method has no
        // remarks parameter.
        addSubscription(apiService.orderPayPersonal(recordId, payAmount,"2", payPass), new ApiCallback<BaseBean<String>>() {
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
     *  个人账户支付
     * @param recordId  订单uid
     * @param state 支付方式，为 "4" 时回调 virtualPay，否则回调 orderPay
     * @param payAmount  支付金额
     * @param payPass 密码
     * @param remarks 备注
     */
    public void virtualPayPersonal(String recordId, String state , String payAmount, String payPass, String remarks) {
        // User and company IDs come from UserManager, not the caller, so both must be present in
        // the cache before paying.
        addSubscription(apiService.virtualPayPersonal(recordId, state ,payAmount, payPass, remarks , UserManager.getUserID() , UserManager.getCompanyID()), new ApiCallback<BaseBean<String>>() {
            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onSuccess(BaseBean<String> callBackBody) {
                if (callBackBody.getCode() == 200) {
                    // Compared with a literal-first equals, so a null state falls through to
                    // orderPay without throwing.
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
