package com.selralio.hycha.util;

import android.content.Context;

/**
 * 应用信息（请求头里的版本号、版本名）
 */
public class AppInfoUtils {

    /**
     * Delegates to GetVersionNumUtil, so this gives 0 when package info cannot be read.
     */
    public static int getAppVersionCode(Context context) {
        return GetVersionNumUtil.getVersionCode(context);
    }

    public static String getAppVersionName(Context context) {
        return GetVersionNumUtil.getVersionName(context);
    }
}
