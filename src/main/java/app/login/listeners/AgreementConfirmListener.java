/*
 * Click handler for accepting the agreement: it broadcasts an AgreementEvent on the default
 * EventBus and then ends the page.
 */
package app.login.listeners;

import android.view.View;

import com.selralio.hycha.event.AgreementEvent;
import com.selralio.hycha.login.activity.AgreementActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 点击同意协议的功能。发送同意事件后关闭页面
 */
public final class AgreementConfirmListener implements View.OnClickListener {
    /**
     * 持有外部类的引用
     */
    public final AgreementActivity activity;

    public AgreementConfirmListener(AgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The event is posted before finish, so it goes out while this page still exists.
        EventBus.getDefault().post(new AgreementEvent());
        activity.finish();
    }

}
