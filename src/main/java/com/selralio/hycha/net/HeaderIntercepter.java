/*
 * OkHttp interceptor that stamps every outgoing request with a JSON content type, app and OS
 * version details, device brand, platform and language headers. It then adds the user's access
 * token when one is stored. The token comes from the same "user" preference that ApiCallback
 * clears on a 10018 response, so once that happens no token header is sent.
 */
package com.selralio.hycha.net;

import android.os.Build;
import android.text.TextUtils;

import com.selralio.hycha.base.BaseApplication;
import com.selralio.hycha.bean.UserBean;
import com.selralio.hycha.util.AppInfoUtils;
import com.selralio.hycha.util.SharePrefsHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description： 拦截器添加头部信息
 */
public class HeaderIntercepter implements Interceptor {
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Concatenating with an empty string turns the integer version code into header text, for
        // example 12 becomes "12".
        String version = "" + AppInfoUtils.getAppVersionCode(BaseApplication.getApplication());
        String versionName = AppInfoUtils.getAppVersionName(BaseApplication.getApplication());
        String systemVersionCode = Build.VERSION.RELEASE;
        String brand = Build.BRAND;

        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a request that already set one of these names
        // carries both values; identity encoding asks for uncompressed bodies.
        builder.addHeader("Content-Type", "application/json")
                .addHeader("version", version)
                .addHeader("device-type", brand) // 设备品牌
                .addHeader("SystemVersionCode", systemVersionCode)
                .addHeader("versionName", versionName)//应用版本
                .addHeader("cellphoneType", "Android")
                .addHeader("Accept-Encoding", "identity")
                .addHeader("Language", "zh");


        UserBean userBeanInformation = (UserBean) SharePrefsHelper.getObjectFromShare(BaseApplication.getApplication(), "user");
        // A missing user object and an empty token both skip the header, so the request still
        // proceeds without it.
        if (null != userBeanInformation && !TextUtils.isEmpty(userBeanInformation.getAccessToken())) {
            String token = userBeanInformation.getAccessToken();
            builder.addHeader("token", token);
        }
        return chain.proceed(builder.build());

    }
}
