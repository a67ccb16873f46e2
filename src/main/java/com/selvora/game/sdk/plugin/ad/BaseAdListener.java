/*
 * Implements every AdListener callback as an empty method, so a subclass overrides only the events
 * it needs. Being abstract, it must be subclassed even when nothing is overridden.
 */
package com.selvora.game.sdk.plugin.ad;

public abstract class BaseAdListener implements AdListener {

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdLoadFailed(String errorMsg) {

    }

    @Override
    public void onAdShow(String adInfo) {

    }

    @Override
    public void onAdShowFailed(String adInfo, String errorMsg) {

    }

    @Override
    public void onAdClose(String adInfo) {

    }

    @Override
    public void onAdClicked(String adInfo) {

    }

    @Override
    public void onDeeplinkCallback(boolean success, String adInfo) {

    }

    @Override
    public void onVideoPlayStart(String adInfo) {

    }

    @Override
    public void onVideoPlayEnd(String adInfo) {

    }

    @Override
    public void onVideoPlayFailed(String adInfo, String errorMsg) {

    }
}
