package com.selralio.hycha.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空白串或 "null" 都算空
     */
    public static boolean isEmpty(String str) {
        // Also treats the text "null" in any case, e.g. " NULL ", as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 手机号中间四位打码：138****0000；不是 11 位时原样返回
     */
    public static String hintTelePhone(String phone) {
        if (isEmpty(phone)) {
            return "";
        }
        String tel = phone.trim();
        // The length check runs after trimming, so " 13800000000 " still gets masked.
        if (tel.length() != 11) {
            return tel;
        }
        // 13800000000 becomes 138****0000.
        return tel.substring(0, 3) + "****" + tel.substring(7);
    }
}
