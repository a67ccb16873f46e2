package com.selnovex.ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.entity.AdExtraParam;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.IDownloadListener;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告适配器基类: 广告状态, 容器, 监听器, 以及展示/点击上报
 * 状态: 0 已销毁, 1 预加载, 2 等待展示(start), 5 展示中, 6 初始/重置
 */
public abstract class AbsAdAdapter<T extends IAd> implements AdAdapter {

    protected Context context;
    protected Context currentActivity;
    protected String placementId;
    protected IAdSDK adSDK;
    protected AdDataOptions adDataOptions;
    protected T ad;
    protected int platformAd;
    protected AdExtraParam adExtraParam = new AdExtraParam.Builder().build();
    protected ViewGroup viewContainer;
    protected ViewGroup.LayoutParams layoutParams;
    protected IAdListener currentAdListener;
    protected IDownloadListener downloadListener;
    private List<Integer> supportAdPlatforms = new ArrayList<>();
    private int adStatus = 6;
    private boolean isClose = false;

    /**
     * 内部监听: 上报展示/点击后转交给广告商的监听器
     */
    protected IAdListener adListener = new IAdListener() {
        @Override
        public void onAdLoaded() {
            getOwnerAdListener().onAdLoaded();
        }

        @Override
        public void onAdLoadFailed(ErrorInfo errorInfo) {
            getOwnerAdListener().onAdLoadFailed(errorInfo);
        }

        @Override
        public void onAdShow(AdInfo adInfo) {
            isClose = false;
            adSDK.adShowEvent(adInfo, null);
            getOwnerAdListener().onAdShow(adInfo);
        }

        @Override
        public void onAdShowFailed(AdInfo adInfo, ErrorInfo errorInfo) {
            getOwnerAdListener().onAdShowFailed(adInfo, errorInfo);
        }

        @Override
        public void onAdClose(AdInfo adInfo) {
            isClose = true;
            getOwnerAdListener().onAdClose(adInfo);
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            adSDK.adClickEvent(adInfo, null);
            getOwnerAdListener().onAdClicked(adInfo);
        }

        @Override
        public void onDeeplinkCallback(boolean success, AdInfo adInfo) {
            getOwnerAdListener().onDeeplinkCallback(success, adInfo);
        }
    };

    public AbsAdAdapter(Context currentActivity, String placementId, IAdSDK adSDK, AdDataOptions adDataOptions) {
        this.context = currentActivity;
        this.currentActivity = currentActivity;
        this.placementId = placementId;
        this.adSDK = adSDK;
        this.adDataOptions = adDataOptions;
        this.platformAd = adDataOptions == null ? 0 : adDataOptions.getPlatform();
    }

    protected abstract IAdListener getOwnerAdListener();

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void setAd(IAd ad) {
        this.ad = (T) ad;
    }

    @Override
    public void setAdListener(IAdListener listener) {
        currentAdListener = listener;
    }

    @Override
    public void setDownloadListener(IDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void setAdExtraParam(AdExtraParam extraParam) {
        if (extraParam != null) {
            adExtraParam = extraParam;
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    @Override
    public void setViewContainer(ViewGroup viewContainer) {
        this.viewContainer = viewContainer;
    }

    @Override
    public boolean isClose() {
        return isClose;
    }

    @Override
    public boolean isSupportAdPlatform(int adPlatform) {
        return supportAdPlatforms.contains(adPlatform);
    }

    @Override
    public void setSupportAdPlatforms(List<Integer> platforms) {
        supportAdPlatforms = platforms == null ? new ArrayList<Integer>() : platforms;
    }

    /**
     * 广告失效: 不再接收Activity生命周期
     */
    @Override
    public void invalidate() {
        isClose = true;
        adSDK.removeContainer(ad);
    }

    protected int getCurrentStatus() {
        return adStatus;
    }

    protected void changeAdStatus(int status) {
        Log.d("DFADAPTER_DEBUG", String.format("ad status %s -> %s", adStatus, status));
        adStatus = status;
    }

    /**
     * 已销毁的广告不能再展示
     */
    protected boolean checkAdStatus() {
        if (adStatus == 0) {
            Log.w("current ad is destroyed");
            return false;
        }
        return true;
    }

    protected void addAdContainer(Activity activity) {
        adSDK.addAdContainer(ad, activity);
    }

    /**
     * 检查广告容器
     * @return null 表示容器可用
     */
    protected ErrorInfo checkViewContainer() {
        if (viewContainer == null) {
            return new ErrorInfo.Builder()
                    .setErrCode("-1")
                    .setErrMsg("The view container is null, please call setViewContainer(ViewGroup) before show")
                    .build();
        }
        return null;
    }

    protected void printMissRequired(String params) {
        Log.e(String.format("missing required parameter: %s", params));
    }

    protected void printNotSupportPlatform(String platform) {
        Log.w(String.format("the platform %s is not supported", platform));
    }
}
