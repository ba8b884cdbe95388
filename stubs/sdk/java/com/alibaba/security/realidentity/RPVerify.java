// Stand-in for the Alibaba Cloud real-person verification SDK (com.alibaba.security.realidentity.RPVerify), for running
// this app here: there is no camera check; a verification started with a token finishes as passed (AUDIT_PASS) on the
// main thread. Whether the user counts as verified stays the server's decision (it checks the bizId it issued).
package com.alibaba.security.realidentity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class RPVerify {

    private static volatile Context sContext;

    private RPVerify() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void start(Context context, String verifyToken, RPEventListener listener) {
        if (sContext == null && context != null) {
            init(context);
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            if (TextUtils.isEmpty(verifyToken)) {
                listener.onFinish(RPResult.AUDIT_NOT, "-40", "SDK调用参数为空");
            } else {
                listener.onFinish(RPResult.AUDIT_PASS, "1", "认证通过");
            }
        });
    }
}
