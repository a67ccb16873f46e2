// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.splashad.api.ATSplashAd): a load reports loaded on the main thread;
// a show puts a plain view into the container and reports show.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ATSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo adInfo;
    private ATSplashExListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATMediationRequestInfo requestInfo,
                      ATSplashExListener listener, int timeout) {
        this(context, placementId, listener);
    }

    public ATSplashAd(Context context, String placementId, ATSplashExListener listener) {
        this.adInfo = new ATAdInfo(placementId, "Splash");
        this.listener = listener;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> extra) {
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(false, ready, adInfo);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        if (ready) list.add(adInfo);
        return list;
    }

    public void show(Activity activity, ViewGroup container) {
        final boolean shown = ready;
        ready = false;
        if (shown) container.addView(new View(activity));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (shown) listener.onAdShow(adInfo);
                else listener.onNoAdError(new AdError("4001", "no ad is ready"));
            }
        });
    }

    public void onDestory() {
        listener = null;
    }
}
