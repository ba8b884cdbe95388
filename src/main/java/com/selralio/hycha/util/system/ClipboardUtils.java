/*
 * Copies a string to the system clipboard and shows a centred toast through the given activity,
 * keeping the clipboard service in a static field after the first lookup.
 */
package com.selralio.hycha.util.system;

import android.app.Activity;
import android.content.ClipboardManager;

import com.selralio.hycha.base.BaseActivity;

/**
 * 用于处理粘贴板的工具类
 */
public class ClipboardUtils {
    private static ClipboardManager cmb;

    /**
     * 复制 并toast提示
     */
    public static void copyContentToast(BaseActivity baseActivity, String content, String toastContent) {
        // If the lookup returns null, nothing is copied and no toast is shown, and the lookup is
        // tried again on the next call.
        if (cmb == null) {
            cmb = (ClipboardManager) baseActivity.getApplicationContext().getSystemService(Activity.CLIPBOARD_SERVICE);
        }
        if (cmb != null) {
            cmb.setText(content);
            baseActivity.toastShowCenter(toastContent);
        }
    }
}
