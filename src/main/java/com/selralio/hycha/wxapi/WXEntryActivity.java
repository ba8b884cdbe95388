package com.selralio.hycha.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.selralio.hycha.constant.Constant;
import com.selralio.hycha.event.ThreeLogInEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：授权登录（SendAuth）成功时把 code 以 ThreeLogInEvent（类型 "1" 微信）发给登录/绑定页；
 * 分享等其它回应直接关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 三方登录类型：微信 */
    private static final String LOGIN_TYPE_WECHAT = "1";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID, false);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        try {
            // If the intent is not a WeChat callback, or handling throws, the page closes. It is
            // never left open with nothing in it.
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only auth responses are handled. Share and other responses just close the page.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                String code = ((SendAuth.Resp) resp).code;
                // A null code is sent as "", so receivers always get a non-null string.
                EventBus.getDefault().post(new ThreeLogInEvent(LOGIN_TYPE_WECHAT, code == null ? "" : code));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "已取消微信登录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "微信授权失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Every response ends the page, since no layout is set here.
        finish();
    }
}
