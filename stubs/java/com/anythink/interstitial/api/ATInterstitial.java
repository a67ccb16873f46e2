// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.interstitial.api.ATInterstitial): a load reports loaded on the main thread;
// a show reports show.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ATInterstitial {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ATAdInfo adInfo;
    private ATInterstitialExListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        adInfo = new ATAdInfo(placementId, "Interstitial");
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) listener.onInterstitialAdLoaded();
            }
        });
    }

    public void load(Context context) {
        load();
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

    public void show(Activity activity) {
        show(activity, null);
    }

    public void show(Activity activity, String scenario) {
        final boolean shown = ready;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (shown) listener.onInterstitialAdShow(adInfo);
                else listener.onInterstitialAdVideoError(new AdError("4001", "no ad is ready"));
            }
        });
    }
}
