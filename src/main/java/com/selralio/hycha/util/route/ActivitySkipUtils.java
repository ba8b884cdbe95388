package com.selralio.hycha.util.route;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转工具
 */
public class ActivitySkipUtils {

    /**
     * 从当前页面打开另一个页面，不带参数
     */
    public static void skipAnotherActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }
}
