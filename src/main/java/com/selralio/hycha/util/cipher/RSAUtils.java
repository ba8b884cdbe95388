package com.selralio.hycha.util.cipher;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（DataEncryptInterceptor 用）：RSA/ECB/PKCS1Padding，明文按 UTF-8 每 117 字节分段加密，
 * 密文块依次拼接后 Base64（NO_WRAP）。私钥在服务端。
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    /** 1024 位密钥、PKCS1 填充时每段明文的最大字节数 */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    /** 服务端公钥（X.509，Base64） */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMOxuoPIfrYgu9O4oU2+/zpGbDvHpGS9cqYEKe6Ac22nElTn4iu0m5jDByrljWoZ7cJ1muoCrKIY7lhzq894m+n3flTG88UhbgIhIa2eqjEyj5bYsJvYTk8tHqI4/01yIrljYEiyDqncmsfjKF0FOoM05yFMfXgpCIJ6Za3rEMUQIDAQAB";

    /**
     * 用公钥加密；失败时返回空串（调用方据此改走原文加密或发空串）
     */
    public static String encryptPublic(String data) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < plain.length; offset += MAX_ENCRYPT_BLOCK) {
                int len = Math.min(MAX_ENCRYPT_BLOCK, plain.length - offset);
                out.write(cipher.doFinal(plain, offset, len));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
