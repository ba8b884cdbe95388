/*
 * OkHttp interceptor that lets the request run first, then logs the request URL, the response's
 * final URL, the status code and the body before returning the response unchanged.
 */
package com.selralio.hycha.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @Description： 拦截器打印请求地址与返回内容
 */


public class LoggingInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        long t1 = System.nanoTime();
        long t2 = System.nanoTime();
        Log.d("Logger1", "发送请求 \n" + request.url() + "\n");
        // clone 一份专门显示
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        // peekBody copies at most 1 MiB without consuming the real body, so callers can still read
        // it, but a longer body shows up truncated in the log.
        Log.d("Logger1", "\n接口地址 " + response.request().url()
                + "\n返回状态码 " + response.code()
                + "\n返回内容 " + responseBody.string());
        return response;
    }
}
