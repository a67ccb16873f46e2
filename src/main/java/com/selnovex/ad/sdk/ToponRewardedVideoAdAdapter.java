/*
 * Wraps one AnyThink rewarded-video placement: the constructor creates the ATRewardVideoAd,
 * onInitAd attaches local extras, one ad listener and a download listener, and load, isReady,
 * checkStatus, checkValidAdCaches and show delegate to that object. The listener turns each SDK
 * callback into calls on the shared adListener and, when currentAdListener implements
 * IVideoAdListener or IRewardAdListener, into the matching video or reward call, converting
 * ATAdInfo and AdError with the inherited converters. Both load variants and show call initAd
 * before touching the SDK object.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IRewardAdListener;
import com.selnovex.ad.sdk.listener.IVideoAdListener;
import com.selnovex.ad.sdk.model.RewardedVideoAd;
import com.selnovex.ad.sdk.utils.Log;

import java.util.List;

/**
 + 激励视频
 */
public final class ToponRewardedVideoAdAdapter extends ToponBaseAdAdapter<RewardedVideoAd> {

    /**
     * Assigned once in the constructor and never reassigned here, so every method below uses it
     * without a null check.
     */
    private ATRewardVideoAd rewardVideoAd;

    public ToponRewardedVideoAdAdapter(Context context, String placementId, IAdSDK adSDK,
                                       AdDataOptions adDataOptions) {
        super(context, placementId, adSDK, adDataOptions);

        this.rewardVideoAd = new ATRewardVideoAd(context, placementId);
    }

    @Override
    protected void onInitAd() {
        // Local extras are passed only when the map holds at least one entry; a null or empty map
        // leaves the SDK object's extras unset by this method.
        if (extra != null) {
            if (!extra.isEmpty()) {
                rewardVideoAd.setLocalExtra(extra);
            }
        }

        initAdListener();
        rewardVideoAd.setAdDownloadListener(buildDownloadListener());
    }

    private void initAdListener() {
        // Events go to two targets: adListener gets load, show, show-failure, click, close and
        // deeplink events, while currentAdListener gets video and reward events only when it
        // implements the matching interface; the instanceof test alone already rejects null.
        rewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i("DFAdSDK", "setAdListener：onRewardedVideoAdPlayStart");
                AdInfo adInfo = toponInfo2AdInfo(entity);

                adListener.onAdShow(adInfo);
                if (currentAdListener != null && currentAdListener instanceof IVideoAdListener) {
                    ((IVideoAdListener) currentAdListener).onVideoPlayStart(adInfo);
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.i("DFAdSDK", "setAdListener：onRewardedVideoAdPlayEnd");
                // resetAdStatus runs before onVideoPlayEnd, so the video listener is called after
                // the reset.
                resetAdStatus();
                if (currentAdListener != null && currentAdListener instanceof IVideoAdListener) {
                    ((IVideoAdListener) currentAdListener).onVideoPlayEnd(toponInfo2AdInfo(entity));
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo entity) {
                Log.i("DFAdSDK", "setAdListener：onRewardedVideoAdPlayFailed");
                AdInfo adInfo = toponInfo2AdInfo(entity);
                ErrorInfo errorInfo = toponError2ErrorInfo(error);
                // A playback failure is reported as a show failure and, for video listeners, as a
                // play failure carrying the same AdInfo and ErrorInfo objects.
                adListener.onAdShowFailed(adInfo, errorInfo);
                if (currentAdListener != null && currentAdListener instanceof IVideoAdListener) {
                    ((IVideoAdListener) currentAdListener).onVideoPlayFailed(adInfo, errorInfo);
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i("DFAdSDK", "setAdListener：onRewardedVideoAdClosed");
                adListener.onAdClose(toponInfo2AdInfo(entity));
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i("DFAdSDK", "setAdListener：onRewardedVideoAdPlayClicked");
                adListener.onAdClicked(toponInfo2AdInfo(entity));
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.i("DFAdSDK", "setAdListener：onReward");
                // The reward goes only to an IRewardAdListener; adListener gets no reward event.
                if (currentAdListener != null && currentAdListener instanceof IRewardAdListener) {
                    ((IRewardAdListener) currentAdListener).onAdReward(toponInfo2AdInfo(entity));
                }
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i("DFAdSDK", "setAdListener：onRewardedVideoAdLoaded");
                adListener.onAdLoaded();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Log.i("DFAdSDK", "setAdListener：onRewardedVideoAdFailed"
                        + ":" + adError.getCode() + ",msg:" + adError.getFullErrorInfo());
                adListener.onAdLoadFailed(toponError2ErrorInfo(adError));

                // A load failure is also passed to video listeners as a play failure with a null
                // AdInfo, so onVideoPlayFailed implementations must accept null there.
                if (currentAdListener != null && currentAdListener instanceof IVideoAdListener) {
                    ((IVideoAdListener) currentAdListener).onVideoPlayFailed(null, toponError2ErrorInfo(adError));
                }
            }

            // The again-play callbacks below, along with onAgainReward and onDownloadConfirm, only
            // log and forward nothing.
            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
                Log.i("DFAdSDK", "setAdListener：onRewardedVideoAdAgainPlayStart");
            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
                Log.i("DFAdSDK", "setAdListener：onRewardedVideoAdAgainPlayEnd");
            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError error, ATAdInfo entity) {
                Log.i("DFAdSDK", "setAdListener：onRewardedVideoAdAgainPlayFailed");
            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
                Log.i("DFAdSDK", "setAdListener：onRewardedVideoAdAgainPlayClicked");
            }

            @Override
            public void onAgainReward(ATAdInfo entity) {
                Log.i("DFAdSDK", "setAdListener：onAgainReward");
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                Log.i("DFAdSDK", "setAdListener：onDownloadConfirm");
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                Log.i("DFAdSDK", "setAdListener：onDeeplinkCallback");
                adListener.onDeeplinkCallback(isSuccess, toponInfo2AdInfo(entity));
            }
        });
    }

    /**
     * 加载广告数据
     */
    public void load() {
        // The base load step and initAd both run before the SDK request is sent; the overload
        // below keeps this order and passes its context to the SDK.
        super.load();

        initAd();
        // 加载广告
        rewardVideoAd.load();
    }

    @Override
    public void load(Context context) {
        super.load();

        initAd();
        // 加载广告
        rewardVideoAd.load(context);
    }

    /**
     * 是否有广告缓存
     */
    public boolean isReady() {
        // Asks the SDK directly without calling initAd, unlike the splash adapter; this works
        // because the SDK object exists from construction.
        return rewardVideoAd.isAdReady();
    }

    /**
     * 检测广告状态
     */
    public AdStatusInfo checkStatus() {
            // No readiness check here: the SDK status is converted and returned even when nothing
            // is cached.
            ATAdStatusInfo atAdStatusInfo = rewardVideoAd.checkAdStatus();
            return toponStatusInfo2AdStatusInfo(atAdStatusInfo);
    }

    /**
     * 检测有效的广告缓存
     */
    public List<AdInfo> checkValidAdCaches() {
            // The cache list comes straight from the SDK and goes through the inherited list
            // converter, with no readiness check first.
            List<ATAdInfo> atAdInfos = rewardVideoAd.checkValidAdCaches();
            return toponInfoList2AdInfoList(atAdInfos);
    }

    /**
     * 展示广告
     */
    @Override
    public void show(Activity activity, String scenario) {
        initAd();

        // 明确场景化ID开启场景化逻辑
        try {
            // A null or empty scenario takes the one-argument show; any other value is passed to
            // the SDK as the scenario.
            if (TextUtils.isEmpty(scenario)) {
                rewardVideoAd.show(activity);
            } else {
                rewardVideoAd.show(activity, scenario);
            }
            // addAdContainer runs only when show returned without throwing.
            addAdContainer(activity);
        } catch (Exception e) {
            // Exceptions from show are logged and not rethrown, so the caller sees no error and no
            // listener is notified on this path.
            Log.e("RewardVideoAd show failed");
            e.printStackTrace();
        }

    }
}
