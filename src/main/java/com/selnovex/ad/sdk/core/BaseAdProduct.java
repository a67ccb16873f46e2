package com.selnovex.ad.sdk.core;

import android.content.Context;

import com.selnovex.ad.sdk.AdConfigurationProvider;
import com.selnovex.ad.sdk.AdEventOptions;
import com.selnovex.ad.sdk.AdInitOptions;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.utils.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 广告商基类: 保存初始化参数
 */
public abstract class BaseAdProduct implements IAdProduct {

    protected Context context;
    protected AdConfigurationProvider adConfiguration;
    protected Map<String, Object> extensionData;
    protected Map<String, Object> placementCustomMap;
    protected String segmentId;
    protected String userId;
    protected String placementId;
    protected String channel;
    protected String subChannel;

    public BaseAdProduct(Context context) {
        this.context = context;
    }

    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    @Override
    public boolean isJumpInitPermission() {
        return false;
    }

    @Override
    public boolean init(Context context, IAdSDK adSDK, AdInitOptions option) {
        adConfiguration = adSDK.getAdConfiguration();
        if (option != null) {
            extensionData = option.getExtensionData();
            placementCustomMap = option.getPlacementCustomData();
            segmentId = option.getSegmentId();
            userId = option.getUserId();
            placementId = option.getPlacementId();
            channel = option.getChannel();
            subChannel = option.getSubChannel();
        }
        return true;
    }

    @Override
    public void dispatchEvent(int eventId, AdEventOptions args) {
        Log.d(String.format("%s event: %s", getProductName(), eventId));
    }

    @Override
    public Set<Integer> getSupportAdTypes() {
        return new HashSet<>(Arrays.asList(IAd.TYPE_REWARD_VIDEO_AD, IAd.TYPE_INTERSTITIAL_AD,
                IAd.TYPE_BANNER_AD, IAd.TYPE_SPLASH_AD, IAd.TYPE_NATIVE_AD));
    }

    @Override
    public boolean requiredPlacementId() {
        return true;
    }
}
