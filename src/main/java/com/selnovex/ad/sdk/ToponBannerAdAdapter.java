/*
 * Wraps a TopOn ATBannerView behind the app's BannerAdAdapter interface. show builds the view once
 * through initAd and onInitAd, attaches it to the configured container, starts the SDK load and
 * then attaches the container to the activity. The listener installed during init turns each SDK
 * banner callback into a call on adListener, or on currentAdListener for auto-refresh events when
 * that listener implements IRefreshAdListener. The isShow flag blocks a second show while one is
 * active.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.selnovex.ad.sdk.core.BannerAdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IRefreshAdListener;
import com.selnovex.ad.sdk.model.BannerAd;
import com.selnovex.ad.sdk.utils.Log;

import java.util.List;

public final class ToponBannerAdAdapter extends ToponBaseAdAdapter<BannerAd> implements BannerAdAdapter {
    private ATBannerView bannerAd;
    /**
     * Set at the start of show and cleared on load failure, close, refresh failure, destroy and a
     * missing container, so a later show can run again.
     */
    private boolean isShow = false;

    public ToponBannerAdAdapter(Context context, String placementId, IAdSDK ad, AdDataOptions data) {
        super(context, placementId, ad, data);
    }

    @Override
    public void removeBanner() {
        // A null bannerAd, as before the first show, is ignored by removeAdView.
        removeAdView(bannerAd);
    }

    @Override
    protected void onInitAd() {
        // Runs only through initAd, so once per init cycle, and each run creates a fresh view for
        // currentActivity; extra holds the values from the base setters, so those setters must be
        // called before show to take effect.
        bannerAd = new ATBannerView(currentActivity);
        bannerAd.setPlacementId(placementId);
        if (layoutParams != null) {
            bannerAd.setLayoutParams(layoutParams);
        }
        // Whether a container exists is checked later, by show through checkViewContainer.
        if (viewContainer != null) {
            viewContainer.setVisibility(View.VISIBLE);
            viewContainer.addView(bannerAd);
        }
        if (extra != null && !extra.isEmpty()) {
            bannerAd.setLocalExtra(extra);
        }
        // Listeners are installed here, before show calls loadAd.
        initAdListener();
        bannerAd.setAdDownloadListener(buildDownloadListener());
    }

    private void initAdListener() {
        ATBannerExListener bannerListener = new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                adListener.onAdLoaded();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // Clearing isShow and detaching the view lets a new show start over; the error
                // then goes through adListener.
                isShow = false;
                removeBanner();
                ErrorInfo error = toponError2ErrorInfo(adError);
                adListener.onAdLoadFailed(error);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                adListener.onAdClicked(toponInfo2AdInfo(atAdInfo));
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                adListener.onAdShow(toponInfo2AdInfo(atAdInfo));
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                isShow = false;
                removeBanner();
                adListener.onAdClose(toponInfo2AdInfo(atAdInfo));
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                // Auto-refresh events skip adListener and go straight to the caller's listener,
                // and only when it implements IRefreshAdListener.
                if (currentAdListener != null && currentAdListener instanceof IRefreshAdListener) {
                    ((IRefreshAdListener) currentAdListener).onAutoRefreshed(toponInfo2AdInfo(atAdInfo));
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // Unlike close and load failure, this leaves the view attached.
                isShow = false;
                if (currentAdListener != null && currentAdListener instanceof IRefreshAdListener) {
                    ((IRefreshAdListener) currentAdListener).onAutoRefreshFail(toponError2ErrorInfo(adError));
                }
            }

            @Override
            public void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo, boolean isSuccess) {
                // The SDK passes (isRefresh, info, isSuccess) while adListener takes (isSuccess,
                // info); the refresh flag is kept inside the built AdInfo.
                adListener.onDeeplinkCallback(isSuccess,
                        createAdInfoBuilder(atAdInfo, isRefresh).build());
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }
        };
        bannerAd.setBannerAdListener(bannerListener);
    }

    @Override
    public void load() {
        super.load();
    }

    @Override
    public void load(Context activity) {
        // The context argument is ignored.
        load();
    }

    @Override
    public boolean isReady() {
        // Because this is always true, the base start never takes its load-and-wait branch for
        // banners and calls show(Activity) directly.
        return true;
    }

    @Override
    public void destroy() {
        // The base destroy clears isInited, so the next show rebuilds the view through onInitAd.
        super.destroy();
        isShow = false;
    }

    @Override
    public AdStatusInfo checkStatus() {
        // Precondition: show must have run once, since bannerAd is only created in onInitAd.
        ATAdStatusInfo info = bannerAd.checkAdStatus();
        return toponStatusInfo2AdStatusInfo(info);
    }

    @Override
    public List<AdInfo> checkValidAdCaches() {
        List<ATAdInfo> infos = bannerAd.checkValidAdCaches();
        return toponInfoList2AdInfoList(infos);
    }

    @Override
    public void show(Activity activity, String scenario) {
        if (isShow) {
            Log.w("current banner is showing");
            return;
        }
        isShow = true;
        // If the adapter is already inited, this does nothing and the existing view is reused.
        initAd();
        ErrorInfo err = checkViewContainer();
        // Clearing the inited flag makes the next show rebuild the view; a missing container is
        // reported as a load failure.
        if (err != null) {
            isShow = false;
            adListener.onAdLoadFailed(err);
            setInited(false);
            return;
        }
        if (!TextUtils.isEmpty(scenario)) {
            bannerAd.setScenario(scenario);
        }
        try {
            // The SDK request starts only here; any exception from loading or attaching is logged
            // and swallowed.
            bannerAd.loadAd();
            bannerAd.setVisibility(View.VISIBLE);
            addAdContainer(activity);
        } catch (Exception e) {
            Log.e("RewardVideoAd show failed");
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        super.onActivityDestroy(activity);
        // bannerAd is null if show never ran.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }
}
