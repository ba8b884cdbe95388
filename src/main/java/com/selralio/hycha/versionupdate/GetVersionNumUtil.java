package com.selralio.hycha.versionupdate;

import android.app.Activity;

/**
 * 版本检查用的版本号，与 util.GetVersionNumUtil 相同
 */
public class GetVersionNumUtil {

    public static int getVersionCode(Activity activity) {
        return com.selralio.hycha.util.GetVersionNumUtil.getVersionCode(activity);
    }
}
