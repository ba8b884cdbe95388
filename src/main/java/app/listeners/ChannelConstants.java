package app.listeners;

import android.widget.Toast;

import com.selralio.hycha.base.BaseApplication;
import com.selralio.hycha.event.PayEvent;
import com.selralio.hycha.pay.PayUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付渠道的结果接收者
 */
public final class ChannelConstants {

    /** 支付类型：与 CheckoutActivity 的 type 相同（1 微信，2 支付宝，4 慧眼币） */
    public static final int PAY_TYPE_ALIPAY = 2;

    /**
     * 支付宝支付结果（PayUtils 传回 "success"/"fail"）：成功时发 PayEvent，
     * 收银台（CheckoutActivity.payEvent）据此刷新或关闭；失败时提示。
     */
    public static final PayUtils.PriorityListener ALIPAY_CHANNEL_ID = new PayUtils.PriorityListener() {
        @Override
        public void refreshPriorityUI(String sort) {
            // equals on the literal handles null: a null or any other result falls to the else
            // branch.
            if ("success".equals(sort)) {
                PayEvent event = new PayEvent();
                // Pay type 2 is what marks this PayEvent as coming from this channel.
                event.setPay_type(PAY_TYPE_ALIPAY);
                EventBus.getDefault().post(event);
            } else {
                // The application context lets the toast show without holding any page.
                Toast.makeText(BaseApplication.getApplication(), "支付未完成", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private ChannelConstants() {
    }
}
