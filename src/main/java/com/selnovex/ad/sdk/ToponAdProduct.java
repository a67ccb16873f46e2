/*
 * Ad product built on the TopOn SDK (ATSDK). init resolves the app id and key, then sets up custom
 * data and the Toutiao and GDT networks before calling ATSDK.init. createAdGenerator then picks an
 * adapter class from the ad type in AdDataOptions. The id and name come from EAdProduct.TOPON so
 * they stay in step with the enum.
 */
package com.selnovex.ad.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.NetTrafficeCallback;
import com.anythink.network.toutiao.TTATInitManager;
import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.BaseAdProduct;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.utils.Log;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ToponAdProduct extends BaseAdProduct {

    public ToponAdProduct(Context context) {
        super(context);
    }

    @Override
    public final int getProductId() {
        return EAdProduct.TOPON.getId();
    }

    @Override
    public String getProductName() {
        return EAdProduct.TOPON.getName();
    }

    /**
     * Fixed-size list from Arrays.asList, so callers cannot add or remove entries.
     */
    @Override
    public List<Integer> getSupportAdPlatforms() {
        return Arrays.asList(102, 104, 105, 107, 103);
    }

    /**
     * Returns false without touching ATSDK when the resolved app id or key is empty; a null option
     * passes empty strings to the configuration lookups. Otherwise it returns true once ATSDK.init
     * has been called, without waiting for the EU traffic check, whose callback may run later.
     */
    @Override
    public boolean init(final Context context, final IAdSDK adSDK, AdInitOptions option) {
        super.init(context, adSDK, option);
        String appId = adConfiguration.getAppId(option == null ? "" : option.getAdAppId());
        String appKey = adConfiguration.getAppKey(option == null ? "" : option.getAdAppKey());

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Log.e("The appId or appKey is empty");
            return false;
        }

        Log.d(String.format("current appid:%s", appId));
        ATSDK.checkIsEuTraffic(context, new NetTrafficeCallback() {
            @Override
            public void onResultCallback(boolean b) {
                // Shows the GDPR authorization only for EU traffic whose reported data level
                // equals 2; errors from the check are only logged.
                if (b && ATSDK.getGDPRDataLevel(context) == 2) {
                    ATSDK.showGdprAuth(context);
                }
            }

            @Override
            public void onErrorCallback(String errorMsg) {
                Log.i("onErrorCallback:" + errorMsg);
            }
        });

        ATSDK.setNetworkLogDebug(true);

        if (adSDK.isDebug()) {
            ATSDK.integrationChecking(context);
        }

        // Custom data and network setup are applied before ATSDK.init is called.
        updateCustomData();
        initToutiao();
        initGDT(context, option);
        ATSDK.init(context, appId, appKey);
        Log.i("TopOn SDK version:" + ATSDK.getSDKVersionName());

        return true;
    }

    /**
     * Builds the global custom map from inherited fields. extensionData is copied first and
     * segment_id and user_id are added after it, so those two override extension keys with the
     * same name. The map lives on the instance, so a second call keeps the earlier entries. An
     * empty map is not sent, and the placement map is sent only with a non-empty placement id.
     */
    private void updateCustomData() {
        if (customMap == null) {
            customMap = new HashMap<>();
        }

        if (extensionData != null && !extensionData.isEmpty()) {
            customMap.putAll(extensionData);
        }

        if (!TextUtils.isEmpty(segmentId)) {
            customMap.put("segment_id", segmentId);
        }

        if (!TextUtils.isEmpty(userId)) {
            customMap.put("user_id", userId);
        }

        if (!customMap.isEmpty()) ATSDK.initCustomMap(customMap);

        if (!TextUtils.isEmpty(placementId) && placementCustomMap != null && !placementCustomMap.isEmpty()) {
            ATSDK.initPlacementCustomMap(placementId, placementCustomMap);
        }

        if (!TextUtils.isEmpty(channel)) {
            ATSDK.setChannel(channel);
        }

        if (!TextUtils.isEmpty(subChannel)) {
            ATSDK.setSubChannel(subChannel);
        }
    }

    /**
     * An empty GDT app id only logs a warning. Init exceptions are caught and logged, so a GDT
     * failure does not abort TopOn init.
     */
    private void initGDT(Context context, AdInitOptions option) {
        String appId = adConfiguration.getGDTAppId(option == null ? "" : option.getGdtAppId());

        if (TextUtils.isEmpty(appId)) {
            Log.w("GDT AppID is empty");
        } else {
            try {
                Log.d("current GDT AppID is " + appId);
                GDTAdSdk.init(context.getApplicationContext(), appId);
                GDTAdSdk.getGDTAdManger().showOpenOrInstallAppDialog(new GDTAppDialogClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                    }
                });
            } catch (Exception e) {
                Log.w("GDTAdSdk init failed");
            }
        }
    }

    /**
     * Any exception here is swallowed so init continues.
     */
    private void initToutiao() {
        try {
            TTATInitManager.getInstance().setIsOpenDirectDownload(false);
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the adapter by data.getType(): 0 builds ToponRewardedVideoAdAdapter, 1 interstitial,
     * 2 banner, 3 splash and 4 native, each from its own Topon adapter class. Any other type
     * returns null. The cast to A is unchecked.
     */
    @Override
    public <A extends AdAdapter> A createAdGenerator(Context context, String placementId,
                                                     IAdSDK adSDK, AdDataOptions data) {
        AdAdapter generator = null;

        switch (data.getType()) {
            case 2:
                generator = new ToponBannerAdAdapter(context, placementId, adSDK, data);
                break;
            case 1:
                generator = new ToponInterstitialAdAdapter(context, placementId, adSDK, data);
                break;
            case 3:
                generator = new ToponSplashAdAdapter(context, placementId, adSDK, data);
                break;
            case 4:
                generator = new ToponNativeAdAdapter(context, placementId, adSDK, data);
                break;
            case 0:
                generator = new ToponRewardedVideoAdAdapter(context, placementId, adSDK, data);
                break;
            default:
                break;
        }

        return (A) generator;
    }

    /**
     * Created on first use by updateCustomData and kept across calls.
     */
    private Map<String, Object> customMap;
}
