// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.nativead.api.ATNative): a request reports loaded on the main thread and
// leaves one NativeAd to take.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ATNative {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ATAdInfo adInfo;
    private final ATNativeNetworkListener listener;
    private NativeAd cached;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.adInfo = new ATAdInfo(placementId, "Native");
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                cached = new NativeAd(context, adInfo);
                if (listener != null) listener.onNativeAdLoaded();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(false, cached != null, adInfo);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        if (cached != null) list.add(adInfo);
        return list;
    }

    public NativeAd getNativeAd() {
        NativeAd ad = cached;
        cached = null;
        return ad;
    }

    public NativeAd getNativeAd(String scenario) {
        return getNativeAd();
    }
}
