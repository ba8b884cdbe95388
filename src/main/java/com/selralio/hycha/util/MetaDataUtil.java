package com.selralio.hycha.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest 中 application 节点下的 meta-data
 */
public class MetaDataUtil {

    /**
     * 取 meta-data 的值，没有配置时返回空串
     */
    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                Object value = appInfo.metaData.get(key);
                if (value != null) {
                    // Non-string meta-data (numbers, booleans) comes back as its toString form.
                    return value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing key, no meta-data bundle and a lookup failure all end here.
        return "";
    }
}
