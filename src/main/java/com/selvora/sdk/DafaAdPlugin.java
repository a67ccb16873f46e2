/*
 * Bridges the game SDK's ad plugin interface to the DFAdApi singleton. init builds the ad SDK
 * options from the presenter's config, the stored device id and the agent and site ids. login,
 * register and player-status changes become numbered tracking events. showAd builds an ad,
 * attaches a listener that turns ad SDK callbacks into JSON strings for the caller, and starts it.
 * Because setDevice and login only store fields, setDevice must run before init and login before
 * showAd for their values to take effect. Activity lifecycle calls pass straight through.
 */
package com.selvora.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.AdEventOptions;
import com.selnovex.ad.sdk.AdInitOptions;
import com.selnovex.ad.sdk.DFAdApi;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.DeviceInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IRewardAdListener;
import com.selnovex.ad.sdk.utils.Util;
import com.selvora.common.Log;
import com.selvora.game.sdk.InitConfig;
import com.selvora.game.sdk.YJState;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.IAd;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.plugin.ad.AdListener;
import com.selvora.game.sdk.plugin.ad.AdOptions;
import com.selvora.game.sdk.plugin.ad.RewardVideoAdListener;
import com.selvora.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class DafaAdPlugin implements IAd {

    private static final String TAG = DafaAdPlugin.class.getSimpleName();
    /**
     * Set only at the end of init and never reset. It records that init ran, not any outcome
     * reported by the ad SDK.
     */
    private boolean isInited = false;
    /**
     * Set by login and sent as each ad's user id. Until then, showAd sends an empty string.
     */
    private String userId;

    @Override
    public void init(IPresenter presenter) {
        InitConfig initConfig = presenter.getInitConfig();
        Context context = initConfig.getContext();
        String androidId = Util.getAndroidId(context);
        AdInitOptions.Builder builder = new AdInitOptions.Builder(context);
        if (initConfig != null) {
            builder.setAdAppKey(initConfig.getAdAppKey())
                    .setAdAppId(initConfig.getAdAppId());
        }
        // Device info is attached only when setDevice supplied a non-empty value before init.
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceInfo.Builder deviceInfo = new DeviceInfo.Builder();
            deviceInfo.setAndroidId(androidId);
            // Strips an "androidId-" prefix. For example, androidId abc and device abc-123 give
            // 123. Without the prefix the whole device id is kept, and that same value is then
            // sent as both IMEI and OAID.
            String imei = deviceId.replace(androidId + "-", "");
            deviceInfo.setImei(imei);
            deviceInfo.setOaid(imei);
            Log.d(TAG, "imei=" + imei + ", androidId=" + androidId);
            builder.setDeviceInfo(deviceInfo.build());
        }
        // Agent and site ids reach the ad SDK only as free-form extension data under these two
        // keys.
        Map<String, Object> extensionData = new HashMap<>();
        extensionData.put("agent_id", presenter.getAgentId());
        extensionData.put("site_id", presenter.getSiteId());
        builder.setExtensionData(extensionData);
        // This only logs. A null main activity is still passed on to the ad SDK on the next line.
        if(YJState.get().getMainActivity() == null) {
            Log.d(TAG,"DafaAdPlugin null");
        }
        // The main activity is handed over before init so it is already set when the ad SDK
        // initializes.
        DFAdApi.getInstance().setMainActivity(YJState.get().getMainActivity());
        DFAdApi.getInstance().init(builder.build());
        isInited = true;
    }

    @Override
    public boolean isInited() {
        return isInited;
    }

    @Override
    public void showAd(Activity activity, int type, AdOptions options, AdListener listener) {
        // buildAd returns whatever createAd returned. When that is null, the caller gets one
        // load-failure callback with a fixed message and nothing is started.
        com.selnovex.ad.sdk.model.IAd ad = buildAd(activity,type,options,listener);
        if (ad == null) {
            if(listener != null) {
                listener.onAdLoadFailed("load ad failed");
            }
        } else {
            // A missing login is sent as an empty user id rather than null.
            ad.setUserId(userId == null ? "" : userId);
            // start begins the load. The wrapped listener calls show itself once onAdLoaded
            // arrives.
            ad.start(activity);
        }
    }

    /**
     * Raw device identifier from setDevice. init derives the IMEI and OAID from it.
     */
    private String deviceId;

    @Override
    public void setDevice(String device) {
        this.deviceId = device;
    }

    @Override
    public void login(String uid) {
        this.userId = uid;
        // The id is stored first so later ads carry it, and then event code 16 is sent with it.
        DFAdApi.getInstance().dispatchEvent(16,new AdEventOptions.Builder()
                .setUserId(userId)
                .build());
    }

    @Override
    public void register(String uid) {
        // Unlike login, the uid is not stored, so showAd keeps using the last logged-in id.
        // Register is sent as event code 11.
        DFAdApi.getInstance().dispatchEvent(11,new AdEventOptions.Builder()
                .setUserId(uid)
                .build());
    }

    private <T extends com.selnovex.ad.sdk.model.IAd> T buildAd(Activity activity,int adType, AdOptions options, AdListener listener) {
        // Types 0 through 3 pass through unchanged. Any other value falls through to -1, which is
        // handed to the ad SDK as is.
        int type = -1;
        switch (adType) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
        }

        // options is dereferenced with no null check, so showAd requires non-null options. Splash
        // settings are copied for every type.
        T ad = DFAdApi.getInstance().createAd(activity,new AdDataOptions.Builder(type).setPlacementId(options.getPlacementId())
                .setPlatform(options.getAdPlatform())
                .setSplashAppId(options.getSplashAppId())
                .setSplashAppKey(options.getSplashAppKey())
                .setSplashUnitId(options.getSplashUnitId())
                .setSplashSlotId(options.getSplashSlotId())
                .setSplashPlaceId(options.getSplashPlaceId())
                .setSplashTemplate(options.getSplashTemplate())
                .setSplashAdSourceId(options.getSplashAdSourceId())
                .setSplashOrientation(options.getSplashOrientation())
                .build());
        // Container, layout, size and listener are set only on an ad that was actually created.
        if (ad != null) {
            ad.setViewContainer(options.getAdViewGroup());
            ad.setLayoutParams(options.getLayoutParams());
            ad.setAdWidth(options.getAdWidth());
            ad.setAdHeight(options.getAdHeight());
            ad.setAdListener(new IRewardAdListener() {

                // A null-safe wrapper, so the callbacks below need no null checks of their own.
                // onAdReward is the one exception, since it talks to the raw listener.
                AdListener baseListener = getDefaultListener(listener);

                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it loads, before the caller hears onAdLoaded.
                    ad.show(activity);
                    baseListener.onAdLoaded();
                }

                @Override
                public void onAdLoadFailed(ErrorInfo error) {
                    // Only the log is guarded. The forwarded string still comes from Utils.toJson,
                    // even when error is null.
                    if (error != null) {
                        Log.e(TAG,error.printErrorInfo());
                    }
                    baseListener.onAdLoadFailed(Utils.toJson(error));
                }

                @Override
                public void onAdShow(AdInfo adInfo) {
                    baseListener.onAdShow(Utils.toJson(adInfo));
                }

                @Override
                public void onAdShowFailed(AdInfo adInfo, ErrorInfo error) {
                    baseListener.onAdShowFailed(Utils.toJson(adInfo), Utils.toJson(error));
                }

                @Override
                public void onAdClose(AdInfo adInfo) {
                    // reload so the next show has an ad ready
                    ad.load();
                    // The caller is notified only after the reload has been requested.
                    baseListener.onAdClose(Utils.toJson(adInfo));
                }

                @Override
                public void onAdClicked(AdInfo adInfo) {
                    baseListener.onAdClicked(Utils.toJson(adInfo));
                }

                @Override
                public void onAdReward(AdInfo adInfo) {
                    Log.i(TAG, "onAdReward:" + adInfo.toString());
                    // Rewards reach only listeners that implement RewardVideoAdListener. The
                    // instanceof test already excludes null, and other listener types receive no
                    // reward callback.
                    if(listener != null && listener instanceof RewardVideoAdListener) {
                        ((RewardVideoAdListener)listener).onAdReward(Utils.toJson(adInfo));
                    }
                }

                @Override
                public void onDeeplinkCallback(boolean isSuccess, AdInfo adInfo) {
                    baseListener.onDeeplinkCallback(isSuccess,Utils.toJson(adInfo));
                }

                @Override
                public void onVideoPlayStart(AdInfo adInfo) {
                    baseListener.onVideoPlayStart(Utils.toJson(adInfo));
                }

                @Override
                public void onVideoPlayEnd(AdInfo adInfo) {
                    baseListener.onVideoPlayEnd(Utils.toJson(adInfo));
                }

                @Override
                public void onVideoPlayFailed(AdInfo adInfo, ErrorInfo error) {
                    baseListener.onVideoPlayFailed(Utils.toJson(adInfo),Utils.toJson(error));
                }
            });
        }
        // T is inferred at the call site, and showAd takes it as the ad SDK's IAd.
        return ad;
    }

    /**
     * Wraps a possibly null listener so that each callback does nothing when it is null. No reward
     * method exists here, which is why rewards bypass this wrapper.
     */
    private AdListener getDefaultListener(AdListener listener) {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                if(listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadFailed(String s) {
                if(listener != null) {
                    listener.onAdLoadFailed(s);
                }
            }

            @Override
            public void onAdShow(String s) {
                // The payload is logged even when there is no listener.
                Log.i(TAG, "onAdShow:" + s);
                if(listener != null) {
                    listener.onAdShow(s);
                }
            }

            @Override
            public void onAdShowFailed(String s, String s1) {
                if(listener != null) {
                    listener.onAdShowFailed(s,s1);
                }
            }

            @Override
            public void onAdClose(String s) {
                if(listener != null) {
                    listener.onAdClose(s);
                }
            }

            @Override
            public void onAdClicked(String s) {
                if(listener != null) {
                    listener.onAdClicked(s);
                }
            }

            @Override
            public void onDeeplinkCallback(boolean b, String s) {
                if(listener != null) {
                    listener.onDeeplinkCallback(b,s);
                }
            }

            @Override
            public void onVideoPlayStart(String s) {
                if(listener != null) {
                    listener.onVideoPlayStart(s);
                }
            }

            @Override
            public void onVideoPlayEnd(String s) {
                if(listener != null) {
                    listener.onVideoPlayEnd(s);
                }
            }

            @Override
            public void onVideoPlayFailed(String s, String s1) {
                if(listener != null) {
                    listener.onVideoPlayFailed(s,s1);
                }
            }
        };
    }

    @Override
    public boolean isSupportMethod(String s) {
        // Every method name is reported as supported, whatever string is passed.
        return true;
    }

    @Override
    public void onPlayerStatusChange(YJUserExtraData extraData) {
        // Maps player data types to ad SDK events. Type 1 sends 10 with no options; types 2 and 3
        // send 13 and 14 with server and role data; type 4 sends 15 and adds the role level. Any
        // other type sends nothing.
        switch (extraData.getDataType()) {
            case 1:
                DFAdApi.getInstance().dispatchEvent(10);
                break;
            case 2:
            case 3: {
                // Cases 2 and 3 share one body, and the data type picks between codes 13 and 14.
                int eventCode = extraData.getDataType() == 2
                        ? 13
                        : 14;
                DFAdApi.getInstance().dispatchEvent(eventCode,new AdEventOptions.Builder()
                        .setServiceId(extraData.getServerID())
                        .setRoleId(extraData.getRoleID())
                        .setRoleName(extraData.getRoleName())
                        .build());
                break;
            }
            case 4: {
                DFAdApi.getInstance().dispatchEvent(15,new AdEventOptions.Builder()
                        .setServiceId(extraData.getServerID())
                        .setRoleId(extraData.getRoleID())
                        .setRoleName(extraData.getRoleName())
                        .setRoleLevel(extraData.getRoleLevel())
                        .build());
                break;
            }
        }
    }

    /**
     * This and the lifecycle methods below forward each activity callback unchanged to the ad SDK.
     */
    @Override
    public void onActivityCreate(Activity activity) {
        DFAdApi.getInstance().onActivityCreate(activity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        DFAdApi.getInstance().onActivityStart(activity);
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        DFAdApi.getInstance().onActivityNewIntent(activity, intent);
    }

    @Override
    public void onActivityResume(Activity activity) {
        DFAdApi.getInstance().onActivityResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        DFAdApi.getInstance().onActivityPause(activity);
    }

    @Override
    public void onActivityStop(Activity activity) {
        DFAdApi.getInstance().onActivityStop(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        DFAdApi.getInstance().onActivityDestroy(activity);
    }
}
