package com.selralio.hycha.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.selralio.hycha.base.BaseApplication;

/**
 * 吐司工具，可在任意线程调用
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 屏幕中间显示短吐司
     */
    public static void showToastCenter(String msg) {
        customToastGravity(BaseApplication.getApplication(), msg, Toast.LENGTH_SHORT, Gravity.CENTER, 0, 0);
    }

    public static void customToastGravity(Context context, String msg, int duration, int gravity, int xOffset, int yOffset) {
        if (msg == null || context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, msg, duration);
                toast.setGravity(gravity, xOffset, yOffset);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
