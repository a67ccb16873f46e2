package com.selnovex.ad.sdk.core;

import android.content.Context;

import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.AdEventOptions;
import com.selnovex.ad.sdk.AdInitOptions;

import java.util.List;
import java.util.Set;

/**
 * 广告商接口, 由EAdProduct配置的类名反射创建
 */
public interface IAdProduct {

    int getProductId();

    String getProductName();

    /**
     * 初始化前需要的权限
     */
    String[] getPermissions();

    /**
     * 权限未授予时是否跳过权限申请直接初始化
     */
    boolean isJumpInitPermission();

    boolean init(Context context, IAdSDK adSDK, AdInitOptions option);

    void dispatchEvent(int eventId, AdEventOptions args);

    Set<Integer> getSupportAdTypes();

    List<Integer> getSupportAdPlatforms();

    boolean requiredPlacementId();

    <A extends AdAdapter> A createAdGenerator(Context context, String placementId, IAdSDK adSDK, AdDataOptions data);
}
