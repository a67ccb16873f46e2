// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.banner.api.ATBannerView): a plain view; a load reports loaded, then shown,
// on the main thread.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ATBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATAdInfo adInfo;
    private ATBannerExListener listener;
    private boolean ready;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        adInfo = new ATAdInfo(placementId, "Banner");
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void setScenario(String scenario) {
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener == null) return;
                listener.onBannerLoaded();
                listener.onBannerShow(adInfo);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(false, ready, adInfo);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        if (ready) list.add(adInfo);
        return list;
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
