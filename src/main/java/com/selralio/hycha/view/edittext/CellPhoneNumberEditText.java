package com.selralio.hycha.view.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 手机号输入框：只收数字和分隔空格，最多 11 位号码加 2 个空格（"138 1234 5678"，
 * 分组由页面上的 PhoneUtil 完成）。光标紧跟在分隔空格后退格时，空格和它前面的一位数字一起删掉，
 * 不会卡在空格上。
 */
public class CellPhoneNumberEditText extends EditText {

    /**
     * 11 位号码 + 2 个空格
     */
    private static final int MAX_LENGTH = 13;

    public CellPhoneNumberEditText(Context context) {
        super(context);
        init();
    }

    public CellPhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CellPhoneNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        // Spaces are accepted so grouped text such as "138 1234 5678" can be typed or pasted back
        // in. The length filter still caps the total at 13 characters.
        setKeyListener(DigitsKeyListener.getInstance("0123456789 "));
        // setRawInputType only picks the phone keypad. It leaves the digit key listener set above
        // in place.
        setRawInputType(InputType.TYPE_CLASS_PHONE);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the separator was handled the key is consumed, so the default one-character delete
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteSeparator()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }
        // 软键盘的退格走 deleteSurroundingText，同样跳过分隔空格
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Only a plain one-character backspace is rerouted. Longer deletions go to the
                // default handling.
                if (beforeLength == 1 && afterLength == 0 && deleteSeparator()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Backspace can also arrive as a key event. Only ACTION_DOWN is handled, and the
                // matching ACTION_UP passes on untouched.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteSeparator()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }
        };
    }

    /**
     * 光标前是分隔空格时，连同前一位数字删掉；否则交给默认处理
     */
    private boolean deleteSeparator() {
        Editable text = getText();
        int start = Selection.getSelectionStart(text);
        int end = Selection.getSelectionEnd(text);
        // Needs a collapsed cursor with at least two characters before it, so start - 2 is never
        // negative. With "138 " and the cursor at 4, the characters "8 " are removed and "13"
        // remains.
        if (text == null || start != end || start < 2 || text.charAt(start - 1) != ' ') {
            return false;
        }
        text.delete(start - 2, start);
        return true;
    }
}
