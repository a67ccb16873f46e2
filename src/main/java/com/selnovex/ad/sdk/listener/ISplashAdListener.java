/*
 * Splash ad callbacks: a load report with a timeout flag, dismissal with its SplashEyeAd, a load
 * timeout, navigation to the main activity, and the SplashEyeAd animation and dismissal.
 */
package com.selnovex.ad.sdk.listener;

import android.view.View;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.model.SplashAd;

public interface ISplashAdListener extends IAdListener {


    void onAdLoaded(boolean isTimeout);


    void onAdDismiss(AdInfo adInfo, SplashAd.SplashEyeAd ad);

    void onAdLoadTimeout();
    void gotoMainActivity();

    void onSplashEyeAdAnimationStart(View zoomOutView);

    void onSplashEyeAdDismiss(boolean isTimeUp, String transId);
}
