package com.selralio.hycha.wxapi;

import android.widget.Toast;

import com.selralio.hycha.event.PayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页：与 WXEntryActivity 一样接收微信的回应；支付成功时发 PayEvent（收银台据此刷新或关闭），取消或失败时提示
 */
public class WXPayEntryActivity extends WXEntryActivity {

    /** 支付类型：微信（与 CheckoutActivity 的 type 相同） */
    private static final int PAY_TYPE_WECHAT = 1;

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled here. Any other type skips super.onResp and just closes
        // this screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Success only posts an event carrying the pay type and no result data, so
                // subscribers must reload the order state themselves.
                PayEvent event = new PayEvent();
                event.setPay_type(PAY_TYPE_WECHAT);
                EventBus.getDefault().post(event);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "已取消支付", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
        // This runs for every response, whatever its type or code, so this screen never stays open
        // after WeChat answers.
        finish();
    }
}
