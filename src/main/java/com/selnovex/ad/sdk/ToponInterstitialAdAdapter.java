/*
 * Adapts an AnyThink interstitial ad to the SDK's own adapter contract. The constructor creates
 * one ATInterstitial for the placement. onInitAd attaches local extras, the event listener and a
 * download listener, and both load paths and show call initAd before using the ad. AnyThink
 * callbacks are converted into the SDK's AdInfo and ErrorInfo and passed to adListener. Video
 * events go to currentAdListener only when it implements IVideoAdListener.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IVideoAdListener;
import com.selnovex.ad.sdk.model.InterstitialAd;
import com.selnovex.ad.sdk.utils.Log;

import java.util.HashMap;
import java.util.List;

public final class ToponInterstitialAdAdapter extends ToponBaseAdAdapter<InterstitialAd> {
    private ATInterstitial interstitialAd;

    public ToponInterstitialAdAdapter(Context context, String placementId, IAdSDK ad, AdDataOptions data) {
        super(context, placementId, ad, data);
        interstitialAd = new ATInterstitial(context, placementId);
    }

    @Override
    protected void onInitAd() {
        // A null extra is replaced with an empty map, so setLocalExtra always receives a map.
        if (extra == null) {
            extra = new HashMap<>();
        }
        interstitialAd.setLocalExtra(extra);
        initAdListener();
        interstitialAd.setAdDownloadListener(buildDownloadListener());
    }

    private void initAdListener() {
        ATInterstitialExListener interstitialListener = new ATInterstitialExListener() {
            // Holds the last AdInfo converted by a show, click, close, video or deeplink callback.
            // The video error callback gets no ATAdInfo, so it reports this value instead, which
            // is null if no such callback came first.
            AdInfo currentAd;

            @Override
            public void onInterstitialAdLoaded() {
                adListener.onAdLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                adListener.onAdLoadFailed(toponError2ErrorInfo(adError));
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                currentAd=toponInfo2AdInfo(atAdInfo);
                adListener.onAdClicked(currentAd);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                currentAd=toponInfo2AdInfo(atAdInfo);
                adListener.onAdShow(currentAd);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                currentAd=toponInfo2AdInfo(atAdInfo);
                adListener.onAdClose(currentAd);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                currentAd=toponInfo2AdInfo(atAdInfo);
                if (currentAdListener != null && currentAdListener instanceof IVideoAdListener) {
                    ((IVideoAdListener) currentAdListener).onVideoPlayStart(currentAd);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                // The adapter's ad status is reset as soon as video playback ends, before the end
                // event is reported.
                resetAdStatus();
                currentAd=toponInfo2AdInfo(atAdInfo);
                if (currentAdListener != null && currentAdListener instanceof IVideoAdListener) {
                    ((IVideoAdListener) currentAdListener).onVideoPlayEnd(currentAd);
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                ErrorInfo error=toponError2ErrorInfo(adError);
                // A video error is reported twice with the same ErrorInfo: as a show failure on
                // adListener and, for video listeners, as a play failure.
                adListener.onAdShowFailed(currentAd,error);
                if (currentAdListener != null && currentAdListener instanceof IVideoAdListener) {
                    ((IVideoAdListener) currentAdListener).onVideoPlayFailed(currentAd,error);
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                currentAd=toponInfo2AdInfo(atAdInfo);
                adListener.onDeeplinkCallback(isSuccess, currentAd);
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }
        };

        interstitialAd.setAdListener(interstitialListener);
    }

    @Override
    public void load() {
        // The base load runs first. initAd then reattaches extras and listeners, and only after
        // that is the ATInterstitial asked to load.
        super.load();
        initAd();
        interstitialAd.load();
    }

    @Override
    public void load(Context activity) {
        // Same order as load(), but the given context is passed on to AnyThink's load.
        super.load();
        initAd();
        interstitialAd.load(activity);
    }

    @Override
    public boolean isReady() {
        // Readiness is taken directly from the ATInterstitial's cache state.
        return interstitialAd.isAdReady();
    }

    @Override
    public AdStatusInfo checkStatus() {
        ATAdStatusInfo info = interstitialAd.checkAdStatus();
        return toponStatusInfo2AdStatusInfo(info);
    }

    @Override
    public List<AdInfo> checkValidAdCaches() {
        List<ATAdInfo> infos = interstitialAd.checkValidAdCaches();
        return toponInfoList2AdInfoList(infos);
    }

    @Override
    public void show(Activity activity, String scenario) {
        // initAd also runs before showing, so the listener and extras are set even if show is
        // called without this adapter's load.
        initAd();
        try {
            // A null or empty scenario uses the plain show call; for example, "" leads to
            // show(activity).
            if(TextUtils.isEmpty(scenario)){
                interstitialAd.show(activity);
            }else{
                interstitialAd.show(activity, scenario);
            }
            // The container is added only when the show call returns without throwing. Any
            // exception is logged and swallowed, so the caller sees no error from this method.
            addAdContainer(activity);
        } catch (Exception e) {
            Log.e("InterstitialAd show failed");
            e.printStackTrace();
        }
    }
}
