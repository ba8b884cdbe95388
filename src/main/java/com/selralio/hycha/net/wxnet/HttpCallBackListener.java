/*
 * Callback pair reporting a request's text result or its exception.
 */
package com.selralio.hycha.net.wxnet;

public interface HttpCallBackListener {
    /**
     * 数据返回后回调
     */
    void onFinish(String response);

    /**
     * 访问数据出错
     */
    void onError(Exception e);
}
