package com.selralio.hycha.util;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入手机号时按 3-4-4 加空格（138 0000 0000），光标跟着原来的位置走
 */
public class PhoneUtil {

    /**
     * 在 TextWatcher.onTextChanged 里调用；改写文字时先摘掉 watcher，免得自己触发自己
     */
    public void formatPhoneNumber(CharSequence s, int start, int before, int count, EditText editText, TextWatcher watcher) {
        if (s == null) {
            return;
        }
        String text = s.toString();
        // 光标前有几个非空格字符
        int cursor = Math.min(start + count, text.length());
        int charsBeforeCursor = 0;
        for (int i = 0; i < cursor; i++) {
            if (text.charAt(i) != ' ') {
                charsBeforeCursor++;
            }
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        int selection = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ' ') {
                continue;
            }
            // A space goes before the 4th and 8th digit: 13800000000 becomes 138 0000 0000.
            if (index == 3 || index == 7) {
                sb.append(' ');
            }
            sb.append(c);
            index++;
            // If the cursor had no digit before it, selection stays 0.
            if (index == charsBeforeCursor) {
                selection = sb.length();
            }
        }
        String formatted = sb.toString();
        // Unchanged text returns early. Without this, setText would run on every keystroke and
        // reset the cursor.
        if (formatted.equals(text)) {
            return;
        }
        // setText would call the watcher again, so it is detached for the rewrite and reattached
        // after.
        editText.removeTextChangedListener(watcher);
        editText.setText(formatted);
        editText.setSelection(Math.min(selection, editText.getText().length()));
        editText.addTextChangedListener(watcher);
    }
}
