package com.selnovex.ad.sdk.utils;

/**
 * 权限申请工具: 与游戏SDK共用 com.selvora.mobile.utils.PermissionUtils
 */
public class PermissionUtils extends com.selvora.mobile.utils.PermissionUtils {
}
