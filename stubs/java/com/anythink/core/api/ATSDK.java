// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.core.api.ATSDK): keeps the context for SdkManager, no network.
package com.anythink.core.api;

import android.content.Context;

import com.anythink.core.common.base.SdkManager;

import java.util.Map;

public class ATSDK {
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
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> map) {
    }

    public static void setChannel(String c) {
    }

    public static void setSubChannel(String c) {
    }

    public static void init(Context context, String id, String key) {
        SdkManager.getInstance().setContext(context);
    }

    public static String getSDKVersionName() {
        return "stand-in";
    }
}
