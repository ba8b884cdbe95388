package com.selralio.hycha.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide 加载网络图片
 */
public class GlideImgManager {

    /**
     * 把 url 的图片加载进 imageView；页面已销毁时不加载
     */
    public static void glideLoader(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide.with refuses a destroyed Activity, so finishing or destroyed pages are skipped.
        // Other contexts are not checked.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        Glide.with(context).load(url).into(imageView);
    }
}
