/*
 * Splash listener base with no-op defaults for the splash-only callbacks. Only gotoMainActivity is
 * left for subclasses to implement.
 */
package com.selnovex.ad.sdk.listener;

import android.view.View;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.model.SplashAd;
import com.selnovex.ad.sdk.utils.Log;

public abstract class BaseSplashAdListener extends BaseAdListener implements ISplashAdListener {


    @Override
    public void onAdLoaded(boolean isTimeout) {

    }

    @Override
    public void onAdDismiss(AdInfo adInfo, SplashAd.SplashEyeAd ad) {

    }

    @Override
    public void onAdLoadTimeout() {
        // Of the splash-only callbacks, this is the only one that logs.
        Log.d(TAG, "onAdLoadTimeout");
    }

    @Override
    public void onSplashEyeAdAnimationStart(View zoomOutView) {

    }

    @Override
    public void onSplashEyeAdDismiss(boolean isTimeUp, String transId) {

    }

    /**
     * Final, so that the no-argument load callback always ends up in onAdLoaded(boolean) with
     * isTimeout set to false.
     */
    @Override
    public final void onAdLoaded() {
        onAdLoaded(false);
    }
}
