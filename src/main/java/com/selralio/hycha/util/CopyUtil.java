/*
 * Copies a TextView's text to the system clipboard as plain text and then shows a centred toast
 * confirming the copy.
 */
package com.selralio.hycha.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.selralio.hycha.R;

public class CopyUtil {

    public static void copy(TextView textView, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Surrounding whitespace is dropped, so "  abc " is copied as "abc".
        ClipData clipData = ClipData.newPlainText("Label", textView.getText().toString().trim());
        cmb.setPrimaryClip(clipData);

        ToastUtil.showToastCenter(context.getString(R.string.copy_success));
    }
}
