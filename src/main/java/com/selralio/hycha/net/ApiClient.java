package com.selralio.hycha.net;

import android.os.Handler;
import android.os.Looper;

import com.selralio.hycha.net.interceptor.DataEncryptInterceptor;
import com.selralio.hycha.net.interceptor.DynamicTimeoutInterceptor;
import com.selralio.hycha.net.interceptor.LoggerInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：服务器地址取 manifest 的 configAppUrl。
 * 拦截器顺序：公共头 → 敏感接口 RSA 加密 → 请求日志 → 动态超时 → 响应日志。
 * ParamsInterceptor 与 TokenInterceptor（返回 null）不安装。
 */
public class ApiClient {

    /**
     * One value shared by the connect, read and write timeouts.
     */
    private static final int TIMEOUT_SECONDS = 30;
    private static Retrofit mRetrofit;

    /**
     * Synchronized so that concurrent first calls build only one instance. The base URL is read
     * only once, on the first call.
     */
    public static synchronized Retrofit retrofit() {
        if (mRetrofit == null) {
            // Requests pass through the interceptors in the order they are added, and responses in
            // reverse order. So encryption is applied before the request log sees the body.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderIntercepter())
                    .addInterceptor(new DataEncryptInterceptor())
                    .addInterceptor(new LoggerInterceptor())
                    .addInterceptor(new DynamicTimeoutInterceptor())
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(ServerUrlManager.getConfigServerDomain())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    // Call.enqueue 的回调在主线程，与 Retrofit 在手机上一致（它在 JVM 上认不出 Android）
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return mRetrofit;
    }
}
