/*
 * OkHttp interceptor whose intercept returns null without proceeding the chain.
 */
package com.selralio.hycha.net.interceptor;

import okhttp3.Interceptor;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) {
        return null;
    }
}
