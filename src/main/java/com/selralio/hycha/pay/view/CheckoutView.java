/*
 * Callbacks that CheckoutPresenter makes on success: the assets data, SMS code sent, pay password
 * changed, and the two payment results, orderPay and virtualPay.
 */
package com.selralio.hycha.pay.view;

import com.selralio.hycha.base.BaseView;
import com.selralio.hycha.bean.BaseBean;
import com.selralio.hycha.mine.bean.AssetManagementBean;

/**
 * 收银台
 */
public interface CheckoutView extends BaseView {
    void returnData(AssetManagementBean userAssets);

    /**
     * 获取短信验证码
     */
    public void getSMSCode();

    /**
     * 修改支付密码
     */
    void updatePayPassword();

    /**
     * 间接支付成功
     */
    void orderPay(BaseBean<String> baseBean);

    /**
     * 直接支付成功
     */
    void virtualPay(BaseBean<String> baseBean);
}
