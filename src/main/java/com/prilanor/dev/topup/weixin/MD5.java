/*
 * Hashes the bytes with MD5 and returns 32 lowercase hex characters, or null if the digest cannot
 * be made.
 */
package com.prilanor.dev.topup.weixin;

import java.security.MessageDigest;

/**
 * 微信支付签名用的 MD5（小写十六进制）
 */
public final class MD5 {

    private MD5() {
    }

    public static String getMessageDigest(byte[] buffer) {
        try {
            byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
            StringBuilder sb = new StringBuilder(md.length * 2);
            for (byte b : md) {
                // Masking with 0xff makes negative bytes print as two digits, e.g. -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
