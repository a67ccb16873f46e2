// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.splashad.api.ATSplashAd): a load reports loaded on the main thread;
// a show puts a plain view into the container and reports show.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdStandIn;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATSplashAd extends ATAdStandIn {
    private ATSplashExListener listener;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo,
                      ATSplashExListener listener, int timeout) {
        this(context, placementId, listener);
    }

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        super(placementId, "Splash");
        this.listener = listener;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> extra) {
    }

    public void loadAd() {
        loadAndReport();
    }

    public void show(Activity activity, ViewGroup container) {
        if (isAdReady()) container.addView(new View(activity));
        showAndReport();
    }

    @Override
    protected void reportLoaded() {
        if (listener != null) listener.onAdLoaded(false);
    }

    @Override
    protected void reportShown(boolean shown) {
        if (listener == null) return;
        if (shown) listener.onAdShow(adInfo);
        else listener.onNoAdError(new AdError("4001", "no ad is ready"));
    }

    public void onDestory() {
        listener = null;
    }
}
