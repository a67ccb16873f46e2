package com.selnovex.ad.sdk.utils;

import java.security.MessageDigest;

/**
 * MD5签名: 32位小写十六进制
 */
public class MD5 {

    public static String getMD5(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e("MD5 failed: " + e.getMessage());
            return "";
        }
    }
}
