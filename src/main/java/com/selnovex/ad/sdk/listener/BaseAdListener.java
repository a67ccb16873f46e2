/*
 * Default IAdListener in which every callback only logs, so subclasses override just the events
 * they care about.
 */
package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.utils.Log;

public abstract class BaseAdListener implements IAdListener {

    static final String TAG = "DFAdListener";

    @Override
    public void onAdLoaded() {
        Log.d(TAG, "onAdLoaded");
    }

    @Override
    public void onAdLoadFailed(ErrorInfo errorInfo) {
        // errorInfo must be non-null here and in onAdShowFailed, because its description is built
        // for the log.
        Log.e(TAG, "onAdLoadFailed: " + errorInfo.printErrorInfo());
    }

    @Override
    public void onAdShow(AdInfo adInfo) {
        // In the same way, adInfo must be non-null in each callback that logs it.
        Log.d(TAG, "onAdShow:" + adInfo.toString());
    }

    @Override
    public void onAdShowFailed(AdInfo adInfo, ErrorInfo errorInfo) {
        Log.e(TAG, "onAdShowFailed: " + errorInfo.printErrorInfo());
    }

    @Override
    public void onAdClose(AdInfo adInfo) {
        Log.d(TAG, "onAdClose:" + adInfo.toString());
    }


    @Override
    public void onAdClicked(AdInfo adInfo) {
        Log.d(TAG, "onAdClicked:" + adInfo.toString());
    }


    @Override
    public void onDeeplinkCallback(boolean success, AdInfo adInfo) {
        // Only the ad info is logged; the success flag is not.
        Log.d(TAG, "onDeeplinkCallback:" + adInfo.toString());
    }
}
