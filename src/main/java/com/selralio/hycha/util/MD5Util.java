package com.selralio.hycha.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，输出 32 位小写十六进制
 */
public class MD5Util {

    /**
     * 32 位小写 MD5（密码在客户端加盐后用它摘要）
     */
    public static String md5Decode32(String content) {
        if (content == null) {
            // null is hashed as the empty string, so null and "" give the same digest.
            content = "";
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                int v = b & 0xFF;
                // toHexString drops leading zeros, so 0x0a would become "a". Padding keeps the
                // output exactly 32 chars.
                if (v < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(v));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 not available", e);
        }
    }

    /**
     * 缓存文件名用的摘要，与 md5Decode32 相同
     */
    public static String encode(String content) {
        return md5Decode32(content);
    }
}
