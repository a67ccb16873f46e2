// 替身：字节跳动 HumeSDK（从 APK 签名块读取打包进去的渠道号）com.bytedance.hume.readapk.HumeSDK。
// 这里没有打渠道包，读不到渠道时与原 SDK 一样返回空串。
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {

    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return "";
    }
}
