package com.selralio.hycha.util.logger;

import android.util.Log;

/**
 * 日志工具：统一的 tag，调用处可另给 tag。
 */
public class Logger {
    private static final String TAG = "hycha";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Exception e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
