// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.nativead.api.NativeAd): renders through the caller's renderer into the
// ad view; prepare reports the impression on the main thread.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ATAdInfo adInfo;
    private final CustomNativeAd customNativeAd = new CustomNativeAd();
    private ATNativeEventExListener eventListener;

    public interface DownloadConfirmListener {
        void onDownloadConfirm(Context context, ATAdInfo adInfo, View clickView, ATNetworkConfirmInfo confirmInfo);
    }

    NativeAd(Context context, ATAdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(context, adInfo.getNetworkFirmId());
        renderer.renderAdView(content, customNativeAd);
        view.addView(content);
    }

    public void prepare(ATNativeAdView view) {
        prepare(view, null, null);
    }

    public void prepare(final ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) eventListener.onAdImpressed(view, adInfo);
            }
        });
    }

    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void clear(ATNativeAdView view) {
        view.removeAllViews();
    }

    public void destory() {
        eventListener = null;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public int getAdInteractionType() {
        return 0;
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }
}
