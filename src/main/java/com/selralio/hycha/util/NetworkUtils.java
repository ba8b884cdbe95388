package com.selralio.hycha.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selralio.hycha.base.BaseApplication;

/**
 * 网络状态检查
 */
public class NetworkUtils {

    /**
     * 检查结果的回调（NetworkStateCallback 实现它）
     */
    public interface OnNetworkCheckListener {
        void onNetworkChecked(boolean connected);
    }

    /**
     * 检查当前是否有可用网络，结果立即交给 listener
     */
    public static void checkTheNetwork(OnNetworkCheckListener listener) {
        boolean connected = false;
        // Uses the application context, so this works without any Activity.
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            connected = info != null && info.isConnected();
        }
        if (listener != null) {
            // Runs synchronously: the listener is called on the caller's thread before this method
            // returns. A null listener discards the result.
            listener.onNetworkChecked(connected);
        }
    }
}
