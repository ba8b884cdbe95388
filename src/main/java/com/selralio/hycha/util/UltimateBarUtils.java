package com.selralio.hycha.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：状态栏透明，页面内容画到状态栏下面（页面自己用 getStatusBarHeight 留出顶部）。
 */
public class UltimateBarUtils {

    /**
     * 透明状态栏，状态栏文字颜色深色
     */
    public UltimateBarUtils(Activity activity) {
        statusBarLightMode(activity);
    }

    /**
     * 透明状态栏，深色文字图标（浅色背景的页面）
     */
    public static void statusBarLightMode(Activity activity) {
        transparent(activity, true);
    }

    /**
     * 透明状态栏，白色文字图标（顶部是深色图片或色块的页面）
     */
    public static void StatusBarMode(Activity activity) {
        transparent(activity, false);
    }

    private static void transparent(Activity activity, boolean darkText) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // 6.0 以下不能改状态栏文字颜色，浅色页面用半透明黑底保证文字看得清
            window.setStatusBarColor(darkText ? 0x33000000 : Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
