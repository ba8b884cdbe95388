package com.selralio.hycha.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * 读取本应用的版本号和版本名
 */
public class GetVersionNumUtil {

    /**
     * 版本号 versionCode，读取失败时为 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // The cast keeps only the low 32 bits of the long version code.
        return info == null ? 0 : (int) PackageInfoCompat.getLongVersionCode(info);
    }

    /**
     * 版本名 versionName，读取失败时为空串
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName itself may be null in the package info, which also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package is logged, not thrown, and callers get the 0 or "" defaults.
            e.printStackTrace();
            return null;
        }
    }
}
