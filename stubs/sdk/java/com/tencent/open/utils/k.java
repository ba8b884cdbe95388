// Stand-in for an obfuscated helper of the QQ open SDK (com.tencent.open.utils.k), for running this app here:
// StringUtils2.kt uses k.i(String) for the bytes it Base64-encodes.
package com.tencent.open.utils;

import java.nio.charset.StandardCharsets;

public class k {

    /** The UTF-8 bytes of s (null for null). */
    public static byte[] i(String s) {
        return s == null ? null : s.getBytes(StandardCharsets.UTF_8);
    }
}
