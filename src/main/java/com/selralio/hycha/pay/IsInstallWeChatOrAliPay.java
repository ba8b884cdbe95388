package com.selralio.hycha.pay;

import android.app.Activity;

import com.selralio.hycha.util.JudgeAppIsExistUtils;

/**
 * 支付前判断是否装了微信
 */
public class IsInstallWeChatOrAliPay {

    /**
     * Only WeChat is checked. Nothing in this class looks for Alipay.
     */
    public static boolean isWeixinAvilible(Activity activity) {
        return JudgeAppIsExistUtils.isWeixinAvilible(activity);
    }
}
