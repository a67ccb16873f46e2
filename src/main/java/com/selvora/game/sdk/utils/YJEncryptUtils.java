package com.selvora.game.sdk.utils;

import com.selvora.game.sdk.net.utils.MD5;

/**
 * 加密工具
 */
public class YJEncryptUtils {

    public static String md5(String s) {
        return MD5.getMD5String(s);
    }
}
