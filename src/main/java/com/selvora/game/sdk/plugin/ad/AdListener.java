/*
 * Callback contract for one ad's lifecycle (load, show, click, close, deeplink) and its video
 * playback, each event carrying an ad info string.
 */
package com.selvora.game.sdk.plugin.ad;

public interface AdListener {
    void onAdLoaded();
    void onAdLoadFailed(String adInfo);
    void onAdShow(String adInfo);
    void onAdShowFailed(String adInfo, String errorMsg);
    void onAdClose(String adInfo);
    void onAdClicked(String adInfo);
    void onDeeplinkCallback(boolean success, String adInfo);

    void onVideoPlayStart(String adInfo);
    void onVideoPlayEnd(String adInfo);
    void onVideoPlayFailed(String adInfo, String errorMsg);
}
