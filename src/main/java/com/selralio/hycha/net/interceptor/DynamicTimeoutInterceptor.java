/*
 * Lets a single request override the chain's connect, read and write timeouts through its own
 * headers. Each timeout starts at the chain's current value, and only when
 * REQUEST_TYPE_UPLOAD_VIDEO holds the text true (in any letter case) are the three Constant-named
 * headers read, after which the adjusted chain proceeds.
 */
package com.selralio.hycha.net.interceptor;

import android.text.TextUtils;

import com.selralio.hycha.constant.Constant;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DynamicTimeoutInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int connectTimeoutMillis = chain.connectTimeoutMillis();
        int readTimeoutMillis = chain.readTimeoutMillis();
        int writeTimeoutMillis = chain.writeTimeoutMillis();
        // 在接口的Request的header中添加字段，OkHttp会根据这些参数来实现动态超时处理
        String videoType = request.header("REQUEST_TYPE_UPLOAD_VIDEO");
        if (!TextUtils.isEmpty(videoType) && Boolean.parseBoolean(videoType)) {
            String connectTimeoutStr = request.header(Constant.CONNECT_TIMEOUT);
            String readTimeoutStr = request.header(Constant.READ_TIMEOUT);
            String writeTimeoutStr = request.header(Constant.WRITE_TIMEOUT);
            if (!TextUtils.isEmpty(connectTimeoutStr)) {
                // Values are milliseconds; a non-numeric value makes Integer.parseInt throw
                // NumberFormatException out of intercept. Example: flag true and a read header of
                // 60000 gives a 60 s read timeout, the other two unchanged.
                connectTimeoutMillis = Integer.parseInt(connectTimeoutStr);
            }
            if (!TextUtils.isEmpty(readTimeoutStr)) {
                readTimeoutMillis = Integer.parseInt(readTimeoutStr);
            }
            if (!TextUtils.isEmpty(writeTimeoutStr)) {
                writeTimeoutMillis = Integer.parseInt(writeTimeoutStr);
            }
        }
        // The control headers are not removed, so they are sent along with the request.
        return chain
                .withConnectTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .withReadTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
                .withWriteTimeout(writeTimeoutMillis, TimeUnit.MILLISECONDS)
                .proceed(request);
    }
}
