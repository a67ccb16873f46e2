package com.selvora.game.sdk.net.service;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 设备号与平台下发的私钥（加密 uuid 用）
 */
public class RSAContext {

    private static final RSAContext sContext = new RSAContext();

    public String UDID;
    public PrivateKey privateKey;

    public static RSAContext shareContext() {
        return sContext;
    }

    /**
     * @param key Base64 编码的 PKCS#8 私钥（getprivkey 的 pri_k2）
     */
    public void createPrivateKey(String key) throws Exception {
        byte[] bytes = Base64.decode(key, Base64.DEFAULT);
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(bytes));
    }
}
