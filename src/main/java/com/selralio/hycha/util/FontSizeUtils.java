package com.selralio.hycha.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * 改变一段文字中某一部分的字号
 */
public class FontSizeUtils {

    /**
     * 把 start 标记之后、end 标记之前的文字设为 size 像素，例如 "¥12.00" 中的 "12"。
     * 找不到 start 时从头开始，找不到 end 时到末尾为止。
     */
    public static CharSequence upDataFontSize(String text, String start, String end, int size) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        int from = start == null ? -1 : text.indexOf(start);
        // A null start gives -1 here and takes the first branch, so start.length() is never called
        // on null.
        from = from < 0 ? 0 : from + start.length();
        // End is searched only after from. For "¥12.00" with "¥" and ".", from=1 and to=3, so "12"
        // is sized.
        int to = end == null ? -1 : text.indexOf(end, from);
        if (to < 0) {
            to = text.length();
        }
        // An empty range (end right after start) sets no span.
        if (from < to) {
            spannable.setSpan(new AbsoluteSizeSpan(size), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
