package com.selnovex.ad.sdk.utils;

/**
 * 字符串工具: 与游戏SDK共用 com.selvora.common.StringUtils
 */
public class StringUtils extends com.selvora.common.StringUtils {
}
