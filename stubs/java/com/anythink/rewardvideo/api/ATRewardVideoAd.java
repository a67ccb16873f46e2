// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.rewardvideo.api.ATRewardVideoAd): a load reports loaded on the main thread;
// a show reports play start, play end, reward and close.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdStandIn;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd extends ATAdStandIn {
    private ATRewardVideoExListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId, "RewardedVideo");
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        loadAndReport();
    }

    public void load(Context context) {
        load();
    }

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, String scenario) {
        showAndReport();
    }

    @Override
    protected void reportLoaded() {
        if (listener != null) listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void reportShown(boolean shown) {
        if (listener == null) return;
        if (!shown) {
            listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad is ready"), adInfo);
            return;
        }
        listener.onRewardedVideoAdPlayStart(adInfo);
        listener.onRewardedVideoAdPlayEnd(adInfo);
        listener.onReward(adInfo);
        listener.onRewardedVideoAdClosed(adInfo);
    }
}
