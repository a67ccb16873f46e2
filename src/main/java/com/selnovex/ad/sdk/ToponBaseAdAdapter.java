/*
 * Base for TopOn-backed adapters: it tracks whether the subclass has built its SDK object,
 * collects user and size values into the extra map, and moves a numeric status kept by
 * AbsAdAdapter through changeAdStatus. getOwnerAdListener exposes toponAdListener, which resets
 * status on load failure, show failure and close, resumes a waiting show after a load, and
 * forwards each event to currentAdListener when one is set. start either shows at once or stores
 * the activity, sets status 2 and loads, and the load callback then finishes the show. The
 * remaining helpers convert TopOn info, error and status objects into the app's entity types and
 * relay download progress.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.selnovex.ad.sdk.core.AbsAdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.entity.AdDownloadInfo;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class ToponBaseAdAdapter<T extends IAd> extends AbsAdAdapter<T> {
    /**
     * Stored by start when the ad must load first, and read by onAdLoaded to finish the show;
     * nothing in this class clears it.
     */
    private Activity adActivity=null;
    /**
     * True once onInitAd has run; destroy and setInited(false) clear it so the next initAd
     * rebuilds.
     */
    private boolean isInited;
    /**
     * Filled by the setters below; the banner subclass hands it to the SDK in onInitAd, so values
     * set after init apply only after a rebuild.
     */
    protected Map<String, Object> extra=new HashMap<>();

    public ToponBaseAdAdapter(Context currentActivity, String placementId, IAdSDK ad, AdDataOptions data) {
        super(currentActivity, placementId, ad, data);
    }

    @Override
    public final void initAd() {
        // The flag is set only after onInitAd returns, so if onInitAd throws, the next call tries
        // again.
        if (!isInited) {
            onInitAd();
            isInited = true;
        }
    }

    protected final void setInited(boolean inited) {
        isInited = inited;
    }

    @Override
    public boolean isInited() {
        return isInited;
    }

    /**
     * Creates and configures the SDK object; it is reached only through initAd.
     */
    protected abstract void onInitAd();

    @Override
    protected final IAdListener getOwnerAdListener() {
        return toponAdListener;
    }

    /**
     * Each handler forwards only when currentAdListener is non-null, so without a caller listener
     * the events are dropped after their status side effects.
     */
    private IAdListener toponAdListener = new IAdListener() {
        @Override
        public void onAdLoaded() {
            Log.i("DFAdSDK", "onAdLoaded:" + getCurrentStatus());
            // a show request is waiting for this load
            if(getCurrentStatus()==2&&adActivity!=null){
                show(adActivity);
            }
            if(currentAdListener!=null){
                currentAdListener.onAdLoaded();
            }
        }

        @Override
        public void onAdLoadFailed(ErrorInfo error) {
            // Failure returns status to 6 and hides the progress indicator shown by start; from
            // status 6, load can move the status to 1 again.
            resetAdStatus();
            if(currentAdListener!=null){
                currentAdListener.onAdLoadFailed(error);
            }
        }

        @Override
        public void onAdShow(AdInfo adInfo) {
            if(currentAdListener!=null){
                currentAdListener.onAdShow(adInfo);
            }
        }

        @Override
        public void onAdShowFailed(AdInfo adInfo, ErrorInfo error) {
            resetAdStatus();
            if(currentAdListener!=null){
                currentAdListener.onAdShowFailed(adInfo,error);
            }
        }

        @Override
        public void onAdClose(AdInfo adInfo) {
            resetAdStatus();
            if(currentAdListener!=null){
                currentAdListener.onAdClose(adInfo);
            }
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            // adInfo must be non-null, since printAdInfo is called before the listener check.
            Log.d("onClicked AD:" + adInfo.printAdInfo());
            if(currentAdListener!=null){
                currentAdListener.onAdClicked(adInfo);
            }
        }

        @Override
        public void onDeeplinkCallback(boolean isSuccess, AdInfo adInfo) {
            if(currentAdListener!=null){
                currentAdListener.onDeeplinkCallback(isSuccess,adInfo);
            }
        }
    };

    @Override
    public void setUserId(String userId) {
        // Null or empty values are skipped, so an earlier value stays rather than being cleared.
        if(!TextUtils.isEmpty(userId)){
            extra.put("user_id",userId);
        }
    }

    @Override
    public void setUserCustomData(String customData) {
        if(!TextUtils.isEmpty(customData)){
            extra.put("user_custom_data",customData);
        }
    }

    @Override
    public void setAdWidth(int width) {
        // Values of zero or below are ignored and the previous value, if any, is kept; width and
        // height are stored as Integer under separate keys.
        if(width>0){
            extra.put("key_width",width);
        }
    }

    @Override
    public void setAdHeight(int height) {
        if(height>0){
            extra.put("key_height",height);
        }
    }

    @Override
    public void destroy() {
        // Status becomes 0, and load acts only from status 6, so load does nothing until
        // resetAdStatus sets 6 again.
        isInited = false;
        changeAdStatus(0);
    }

    @Override
    public void load() {
        // This only moves status 6 to 1; from any other status, including 2 set by start, it
        // changes nothing, and no SDK request is made here.
        if(getCurrentStatus()==6) {
            changeAdStatus(1);
        }
    }

    @Override
    public void show(Activity activity) {
        // Progress is hidden before the status check, so it goes away even when nothing is shown.
        ad.hideProgress();
        // checkAdStatus comes from the parent, and when it returns false nothing happens. Status 1
        // is reset to 6 without showing and status 5 only logs. Any other status reaches the
        // subclass show(activity, null) with no scenario, after a status of 2 has been changed to
        // 5.
        if(checkAdStatus()){
            if(getCurrentStatus()==1){
                Log.d("current ad is preloaded");
                resetAdStatus();
            }else if(getCurrentStatus()==5){
                Log.w("current ad is showing");
            }else{
                if(getCurrentStatus()==2){
                    changeAdStatus(5);
                }
                show(activity,null);
            }
        }
    }

    @Override
    public void start(Activity activity) {
        // Ready ads show at once; otherwise the activity is stored, status is set to 2 and load is
        // called, so that onAdLoaded can finish the show.
        if (isReady()) {
            Log.i("The Ad is ready to show.");
            ad.hideProgress();
            show(activity);
        } else {
            Log.i("The Ad isn't ready to show, start to request.");
            adActivity=activity;
            changeAdStatus(2);
            ad.showProgress();
            load();
        }
    }

    @Override
    public void onActivityCreate(Activity activity) {
        //Nothing to do
    }

    @Override
    public void onActivityStart(Activity activity) {
        //Nothing to do
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        //Nothing to do
    }

    @Override
    public void onActivityResume(Activity activity) {
        //Nothing to do
    }

    @Override
    public void onActivityPause(Activity activity) {
        //Nothing to do
    }

    @Override
    public void onActivityStop(Activity activity) {
        //Nothing to do
    }

    /**
     * An empty hook here; the banner subclass overrides it to destroy its view.
     */
    @Override
    public void onActivityDestroy(Activity activity) {

    }

    /**
     * The refresh flag is always false here; only the deeplink path passes the SDK's flag.
     */
    protected AdInfo toponInfo2AdInfo(ATAdInfo info){
        return createAdInfoBuilder(info,false).build();
    }

    protected ErrorInfo toponError2ErrorInfo(AdError error){
        // error must be non-null; its code, description and full error text are copied.
        return new ErrorInfo.Builder()
                .setErrCode(error.getCode())
                .setErrMsg(error.getDesc())
                .setOutputErrorMsg(error.getFullErrorInfo())
                .build();
    }

    protected AdStatusInfo toponStatusInfo2AdStatusInfo(ATAdStatusInfo info){
        // A null status yields a default AdStatusInfo built from an empty AdInfo builder;
        // otherwise the loading and ready flags are copied, and the top ad info is converted when
        // present or replaced by an empty builder.
        return info==null?new AdStatusInfo(new AdInfo.Builder()):new AdStatusInfo(info.isLoading(),info.isReady(),info.getATTopAdInfo()==null?new AdInfo.Builder():createAdInfoBuilder(info.getATTopAdInfo(),false));
    }

    protected List<AdInfo> toponInfoList2AdInfoList(List<ATAdInfo> infos){
        // Null input returns null and an empty list returns an empty list; order is kept.
        List<AdInfo> adInfos = infos==null?null:new ArrayList<>();
        if(infos!=null) {
            for (ATAdInfo atAdInfo : infos) {
                AdInfo adInfo = createAdInfoBuilder(atAdInfo,false).build();
                adInfos.add(adInfo);
            }
        }
        return adInfos;
    }

    protected void removeAdView(View view){
        try {
            // Views without a parent are left alone; the parent is cast to ViewGroup, and any
            // exception is printed and swallowed.
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected AdInfo.Builder createAdInfoBuilder(ATAdInfo info,boolean isRefresh){
        // info must be non-null.
        AdInfo.Builder builder=new AdInfo.Builder();
        builder
                .setRefresh(isRefresh)
                .setTypeId(ad == null ? -1 : ad.getType())
                .setAdProductName(EAdProduct.TOPON.name)
                .setNetworkFirmId(info.getNetworkFirmId())
                .setNetworkPlacementId(info.getNetworkPlacementId())
                .setAdsourceId(info.getAdsourceId())
                .setAdsourceIndex(info.getAdsourceIndex())
                .setEcpm(info.getEcpm())
                .setEcpmPrecision(info.getEcpmPrecision())
                .setCurrency(info.getCurrency())
                .setHeaderBiddingAdsource(info.isHeaderBiddingAdsource() == 1)
                .setShowId(info.getShowId())
                .setPublisherRevenue(info.getPublisherRevenue())
                .setCountry(info.getCountry())
                .setPlacementId(info.getTopOnPlacementId())
                .setAdFormat(info.getTopOnAdFormat())
                .setAdNetworkType(info.getAdNetworkType())
                .setEcpmLevel(info.getEcpmLevel())
                .setSegmentId(info.getSegmentId())
                .setScenarioId(info.getScenarioId())
                .setScenarioRewardName(info.getScenarioRewardName())
                .setScenarioRewardNumber(info.getScenarioRewardNumber())
                .setSubChannel(info.getSubChannel())
                .setChannel(info.getChannel())
                .setCustomRule(info.getCustomRule())
                .setExtInfoMap(info.getExtInfoMap())
                .setOutputInfo(info.toString())
                ;
        return builder;
    }

    protected void resetAdStatus() {
        // 6 is the only status from which load moves on, to 1; this also hides the progress
        // indicator shown by start.
        changeAdStatus(6);
        ad.hideProgress();
    }

    protected ATAppDownloadListener buildDownloadListener() {
        return new ATAppDownloadListener() {
            // Holds the info last built by this listener instance; onInstalled reuses it because
            // its callback carries no byte counts.
            AdDownloadInfo downloadInfo;
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                if (downloadListener != null) {
                    downloadInfo=new AdDownloadInfo(totalBytes,currBytes,fileName,appName, createAdInfoBuilder(atAdInfo,false));
                    downloadListener.onDownloadStart(downloadInfo);
                }
            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                if (downloadListener != null) {
                    downloadInfo=new AdDownloadInfo(totalBytes,currBytes,fileName,appName, createAdInfoBuilder(atAdInfo,false));
                    downloadListener.onProgressUpdate(downloadInfo);
                }
            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                if (downloadListener != null) {
                    downloadInfo=new AdDownloadInfo(totalBytes,currBytes,fileName,appName, createAdInfoBuilder(atAdInfo,false));
                    downloadListener.onDownloadPause(downloadInfo);
                }
            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                if (downloadListener != null) {
                    // totalBytes is passed as both the total and the current count, so progress
                    // reads as complete.
                    downloadInfo=new AdDownloadInfo(totalBytes,totalBytes,fileName,appName, createAdInfoBuilder(atAdInfo,false));
                    downloadListener.onDownloadFinish(downloadInfo);
                }
            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                if (downloadListener != null) {
                    downloadInfo=new AdDownloadInfo(totalBytes,currBytes,fileName,appName, createAdInfoBuilder(atAdInfo,false));
                    downloadListener.onDownloadFail(downloadInfo);
                }
            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                if (downloadListener != null) {
                    // If no earlier callback on this instance built downloadInfo, null is passed
                    // on.
                    downloadListener.onInstalled(downloadInfo);
                }
            }
        };
    }
}
