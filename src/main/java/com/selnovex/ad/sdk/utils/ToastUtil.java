package com.selnovex.ad.sdk.utils;

/**
 * 提示工具: 与游戏SDK共用 com.selvora.common.ToastUtils
 */
public class ToastUtil extends com.selvora.common.ToastUtils {
}
