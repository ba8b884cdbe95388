package com.selralio.hycha.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 判断手机上是否装了微信、微博、QQ
 */
public class JudgeAppIsExistUtils {
    private static final String WECHAT = "com.tencent.mm";
    private static final String WEIBO = "com.sina.weibo";
    /**
     * Any one of these packages counts as a QQ client.
     */
    private static final String[] QQ = {"com.tencent.mobileqq", "com.tencent.tim", "com.tencent.qqlite"};

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, WECHAT);
    }

    public static boolean isWeiboIAvilible(Context context) {
        return isInstalled(context, WEIBO);
    }

    public static boolean isQQClientAvailable(Context context) {
        for (String pkg : QQ) {
            if (isInstalled(context, pkg)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Only the exception path matters: a package this app cannot see also ends in
            // NameNotFoundException and false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
