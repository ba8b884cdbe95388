// Stand-in for the QQ open SDK's entry class (com.tencent.tauth.Tencent), for running this app here: sign-in and share
// against "this device's QQ account" - an openid and access token made once per install and kept in the app's
// SharedPreferences. Both need the QQ app (com.tencent.mobileqq) installed, as the PackageManager reports it.
// The answer goes straight to the listener on the main thread (no QQ screen is opened, so no activity result comes).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.common.Constants;
import com.tencent.connect.share.QQShare;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String PREFS = "qq_sdk_stand_in";
    private static final long EXPIRES_IN_S = 90L * 24 * 3600;

    private final Context mContext;
    private String mAccessToken;
    private long mExpiresAt;

    private Tencent(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context);   // the app id only matters to the real QQ
    }

    /** True after a login through this instance, until the token expires. */
    public boolean isSessionValid() {
        return mAccessToken != null && System.currentTimeMillis() < mExpiresAt;
    }

    private static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Signs in with this device's QQ account; the listener gets the login JSON (ret, openid, access_token...). */
    public int loginServerSide(Activity activity, String scope, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            deliver(activity, listener, null, new UiError(-6, "未安装QQ", "com.tencent.mobileqq is not installed"));
            return -1;
        }
        JSONObject response = new JSONObject();
        try {
            SharedPreferences sp = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String openId = sp.getString("openid", null);
            String token = sp.getString("access_token", null);
            if (openId == null || token == null) {
                openId = newId();
                token = newId();
                sp.edit().putString("openid", openId).putString("access_token", token).apply();
            }
            long now = System.currentTimeMillis();
            response.put("ret", 0);
            response.put(Constants.PARAM_OPEN_ID, openId);
            response.put(Constants.PARAM_ACCESS_TOKEN, token);
            response.put("pay_token", newId());
            response.put(Constants.PARAM_EXPIRES_IN, String.valueOf(EXPIRES_IN_S));
            response.put("expires_time", now + EXPIRES_IN_S * 1000);
            response.put("pf", "desktop_m_qq-10000144-android-2002-");
            response.put("pfkey", newId().toLowerCase(Locale.ROOT));
            response.put("msg", "");
            response.put("login_cost", 0);
            response.put("query_authority_cost", 0);
            response.put("authority_cost", 0);
            mAccessToken = token;
            mExpiresAt = now + EXPIRES_IN_S * 1000;
        } catch (JSONException e) {
            deliver(activity, listener, null, new UiError(-4, "数据格式错误", e.getMessage()));
            return -1;
        }
        deliver(activity, listener, response, null);
        return 0;
    }

    /** Shares a link to QQ; needs a target URL and a title. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            deliver(activity, listener, null, new UiError(-6, "未安装QQ", "com.tencent.mobileqq is not installed"));
            return;
        }
        if (params == null || TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TARGET_URL))
                || TextUtils.isEmpty(params.getString(QQShare.SHARE_TO_QQ_TITLE))) {
            deliver(activity, listener, null, new UiError(-6, "传入参数有误!", "targetUrl and title are required"));
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException ignored) {
            // cannot happen for an int
        }
        deliver(activity, listener, response, null);
    }

    /**
     * Hands an activity result of a QQ screen to the listener: RESULT_CANCELED is onCancel, else the JSON in the
     * Constants.KEY_RESPONSE extra is onComplete. Returns false for other request codes.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null || (requestCode != Constants.REQUEST_LOGIN && requestCode != Constants.REQUEST_QQ_SHARE)) {
            return false;
        }
        String text = data != null ? data.getStringExtra(Constants.KEY_RESPONSE) : null;
        if (resultCode == Activity.RESULT_CANCELED || text == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(text));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "服务器返回数据格式有误!", text));
        }
        return true;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
    }

    private static void deliver(Activity activity, IUiListener listener, JSONObject response, UiError error) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return;
            }
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onComplete(response);
            }
        });
    }
}
