// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.interstitial.api.ATInterstitial): a load reports loaded on the main thread;
// a show reports show.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdStandIn;
import com.anythink.core.api.AdError;

public class ATInterstitial extends ATAdStandIn {
    private ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId, "Interstitial");
    }

    public void setAdListener(ATInterstitialExListener listener) {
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
        if (listener != null) listener.onInterstitialAdLoaded();
    }

    @Override
    protected void reportShown(boolean shown) {
        if (listener == null) return;
        if (shown) listener.onInterstitialAdShow(adInfo);
        else listener.onInterstitialAdVideoError(new AdError("4001", "no ad is ready"));
    }
}
