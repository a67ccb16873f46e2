// Stand-in helper shared by the TopOn/AnyThink ad network stand-ins for full-screen ads (interstitial, rewarded
// video, splash): the ad's ready state and cache checks; a load reports loaded on the main thread, a show reports
// what the ad shows (or an error when none is ready) on the main thread.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

import com.anythink.china.api.ATAppDownloadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ATAdStandIn {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final ATAdInfo adInfo;
    private boolean ready;

    protected ATAdStandIn(String placementId, String format) {
        adInfo = new ATAdInfo(placementId, format);
    }

    /** 主线程回报已加载 */
    protected abstract void reportLoaded();

    /** 主线程回报展示（shown 为 false：没有可展示的广告） */
    protected abstract void reportShown(boolean shown);

    protected final void loadAndReport() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                reportLoaded();
            }
        });
    }

    /** 消耗已加载的广告并在主线程回报 */
    protected final void showAndReport() {
        final boolean shown = ready;
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                reportShown(shown);
            }
        });
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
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
}
