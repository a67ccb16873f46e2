// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.core.api.ATSDK): keeps the init values and the context, no network.
package com.anythink.core.api;

import android.content.Context;

import com.anythink.core.common.base.SdkManager;

import java.util.Map;

public class ATSDK {
    private static String appId;
    private static String channel;
    private static String subChannel;
    private static Map<String, Object> customMap;

    public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
        callback.onResultCallback(false);
    }

    public static int getGDPRDataLevel(Context context) {
        return 0;
    }

    public static void showGdprAuth(Context context) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> map) {
    }

    public static void setChannel(String c) {
        channel = c;
    }

    public static void setSubChannel(String c) {
        subChannel = c;
    }

    public static void init(Context context, String id, String key) {
        appId = id;
        SdkManager.getInstance().setContext(context);
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }
}
