/*
 * Starts WeChat and Alipay payments from an Activity. The static wxPay fills a WeChat PayReq from
 * a WXPayBean, while the instance wxPay builds one from a JSON string after checking that WeChat
 * is installed. Alipay runs the synchronous PayTask.payV2 on a new thread and posts its result map
 * to mHandler, which reports success or fail to the PriorityListener. mHandler binds to the looper
 * of the thread that creates the object, so construction belongs on a thread with a looper,
 * normally the main thread.
 */
package com.selralio.hycha.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.StringUtils;
import com.selralio.hycha.R;
import com.selralio.hycha.mine.bean.WXPayBean;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

public class PayUtils {
    /**
     * Activity used for toasts, the installation check, PayTask and the WeChat API factory.
     */
    private Activity context;
    /**
     * Replaced on each call of the instance wxPay.
     */
    private IWXAPI api;

    public PayUtils(Activity context,PriorityListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public PayUtils(Activity context) {
        this.context = context;
    }

    /**
     * Returns silently for a null bean; registers the app id with the API before sending the
     * request.
     */
    public static void wxPay(Context context, WXPayBean.DataBean bean) {
        if (bean==null)return;
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, bean.getAppId());
        msgApi.registerApp(bean.getAppId());
        PayReq request = new PayReq();
        request.appId = bean.getAppId();
        request.partnerId = bean.getPartnerId();
        request.prepayId= bean.getPrepayId();
        request.nonceStr= bean.getNonceStr();
        request.timeStamp= bean.getTimeStamp();
        // The package value is a fixed constant, not taken from the bean like the other fields.
        request.packageValue = "Sign=WXPay";
        request.sign= bean.getSign();
        msgApi.sendReq(request);

    }
    /**
     * Receiver of the Alipay outcome; only the two-argument constructor sets it.
     */
    private PriorityListener listener;

    public interface PriorityListener {

        /**
         * Called with the string success or fail once an Alipay payment returns.
         */
        void refreshPriorityUI(String sort);
    }
    //支付宝支付部分------------------


    private static final int SDK_PAY_FLAG = 1;

    /**
     * Looper.myLooper() is read when the object is built, so results are handled on the
     * constructing thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            Log.i("XXX","msg.what="+msg.what);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map from payV2, placed there by the runnable in
                    // Alipay.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // TextUtils.equals accepts null, so a missing status reports fail rather than
                    // throwing.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        listener.refreshPriorityUI("success");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        listener.refreshPriorityUI("fail");
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Each call starts its own thread; nothing stops two payments from running at once.
     */
    public void Alipay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //调用PayTask支付方法
                PayTask alipay = new PayTask(context);
                // payV2 returns only when the Alipay flow finishes, which is why this runs off the
                // handler's thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Posting through mHandler moves the result back to the handler's looper thread,
                // where the listener is called.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付宝支付end---------------------------

    public void wxPay(String data) {
        // Without WeChat installed, a toast is shown and nothing is sent.
        if (!IsInstallWeChatOrAliPay.isWeixinAvilible(context)) {
            Toast.makeText(context, StringUtils.getString(R.string.please_install_wechat), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(data);
            // A retcode key marks an error payload whose retmsg is logged and shown; otherwise
            // every field is required, and a missing one throws JSONException, handled by the
            // catch below.
            if (!json.has("retcode")) {
                PayReq req = new PayReq();
                api = WXAPIFactory.createWXAPI(context, json.getString("appid"));
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                api.sendReq(req);
            } else {
                Log.d("PAY_GET", StringUtils.getString(R.string.response_error) + json.getString("retmsg"));
                Toast.makeText(context, StringUtils.getString(R.string.response_error) + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any parse or SDK failure ends as a log entry and a toast with the exception message
            // rather than being thrown.
            Log.e("PAY_GET", StringUtils.getString(R.string.response_exception) + e.getMessage());
            Toast.makeText(context, StringUtils.getString(R.string.response_exception) + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

}
