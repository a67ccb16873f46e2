package com.bun.miitmdid.core;

import android.content.Context;

/**
 * 替身：MSA 移动安全联盟设备标识（OAID）SDK 的 JLibrary，任何仓库都不提供。
 * 真实库在此加载其本地库；这里没有本地库，入口不做任何事。
 */
public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
