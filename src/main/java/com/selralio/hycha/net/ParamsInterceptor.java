/*
 * OkHttp interceptor that logs request parameters. For GET it lists each query parameter. For a
 * POST with a form body it copies the fields into a new form body, logs them with secrets masked,
 * and sends the copy. Other methods and POST bodies that are not forms pass through unaltered.
 */
package com.selralio.hycha.net;

import android.util.Log;

import com.selralio.hycha.util.logger.Logger;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description： 拦截器打印请求参数，POST请求的表单参数重新构建。
 */


public class ParamsInterceptor implements Interceptor {
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();

        if (METHOD_GET.equals(request.method())) {//GET请求打印参数
            HttpUrl modifiedUrl = urlBuilder.build();
            // queryParameterNames is a set, so a repeated name such as a=1&a=2 is logged once, and
            // queryParameter gives only its first value, 1.
            String[] querys = modifiedUrl.queryParameterNames().toArray(new String[]{});

            for (String key : querys) {
                Logger.d("GET...", key + " " + modifiedUrl.queryParameter(key));
            }
            // The URL was built from an untouched builder, so this keeps the original address.
            requestBuilder.url(modifiedUrl);

        } else if (METHOD_POST.equals(request.method())) {//POST请求重建表单并打印参数
            FormBody.Builder formBuilder = new FormBody.Builder();

            // Only form bodies are rebuilt; any other POST body (e.g. JSON) is sent as it is.
            if (request.body() instanceof FormBody) {
                FormBody originalFormBody = (FormBody) request.body();
                for (int i = 0; i < originalFormBody.size(); i++) {
                    // addEncoded copies names and values in their already-encoded form, so they
                    // are not percent-encoded a second time.
                    formBuilder.addEncoded(originalFormBody.encodedName(i), originalFormBody.encodedValue(i));
                }
            }
            FormBody formBody = formBuilder.build();
            for (int i = 0; i < formBody.size(); i++) {
                // Passwords and SMS codes are masked in the log.
                String name = formBody.name(i);
                // The password check ignores case but the code check is exact, for example
                // newPassword and PASSWORD are hidden while smsCode and Code are printed.
                Log.d("POST...", name +" " + (name.toLowerCase().contains("password") || "code".equals(name) ? "******" : formBody.value(i)));
            }

            // The type check is repeated so that a body that is not a form, for which formBody is
            // empty, is never replaced by an empty form.
            if (request.body() instanceof FormBody) {
                requestBuilder.post(formBody);
            }
        }

        return chain.proceed(requestBuilder.build());
    }
}
