package com.selvora.common;

/**
 * 游戏SDK日志：与广告SDK共用同一实现（com.selnovex.ad.sdk.utils.Log）
 */
public class Log extends com.selnovex.ad.sdk.utils.Log {
}
