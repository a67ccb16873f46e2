package com.selnovex.ad.sdk.utils;

/**
 * MD5签名: 与游戏SDK共用 com.selvora.game.sdk.net.utils.MD5 (32位小写十六进制)
 */
public class MD5 extends com.selvora.game.sdk.net.utils.MD5 {

    public static String getMD5(String source) {
        return getMD5String(source);
    }
}
