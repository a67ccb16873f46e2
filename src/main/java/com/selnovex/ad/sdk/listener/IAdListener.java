/*
 * Callbacks common to every ad format: loading, showing, closing, clicks and deep-link outcomes.
 * The base listener classes and the format-specific interfaces build on it.
 */
package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;

public interface IAdListener {

    void onAdLoaded();

    void onAdLoadFailed(ErrorInfo errorInfo);


    void onAdShow(AdInfo adInfo);

    void onAdShowFailed(AdInfo adInfo, ErrorInfo errorInfo);

    void onAdClose(AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onDeeplinkCallback(boolean success, AdInfo adInfo);
}
