/*
 * Wraps one AnyThink splash placement and reacts to the host activity's lifecycle. onInitAd builds
 * the ATSplashAd with a listener that forwards loaded, no-ad, show, click and dismiss events to
 * adListener, and, when getMediationRequestInfo returns request info for the configured platform,
 * passes it together with a timeout. It then fills width and height extras from layoutParams and
 * attaches the extras and a download listener. load, isReady and show call initAd before using the
 * SDK object, and show needs a valid viewContainer. Resume and pause events drive canJump and
 * hasHandleJump, which decide whether the listener's gotoMainActivity is called, at most once.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.core.SplashAdAdapter;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.entity.ErrorInfo;
import com.selnovex.ad.sdk.listener.ISplashAdListener;
import com.selnovex.ad.sdk.model.SplashAd;
import com.selnovex.ad.sdk.utils.Log;

import java.util.HashMap;
import java.util.List;

/**
 + 开屏广告
 */
public final class ToponSplashAdAdapter extends ToponBaseAdAdapter<SplashAd> implements SplashAdAdapter {
    /**
     * Cleared on pause and set at the end of each resume, so a resume triggers the jump only when
     * no pause came since the previous resume; it starts false, so the first resume never jumps.
     */
    private boolean canJump;
    private ATSplashAd splashAd;
    /**
     * When false, jumpToMainActivity still marks the jump as handled but does not call
     * gotoMainActivity.
     */
    private boolean autoGoMain = true;
    // 标记是否已经尝试过跳转
    private boolean hasHandleJump=false;
    public ToponSplashAdAdapter(Context context, String placeId, IAdSDK adSDK, AdDataOptions adDataOptions) {
        super(context, placeId, adSDK, adDataOptions);
    }

    @Override
    protected void onInitAd() {
        // Null unless platformAd is 102 or 104 with its required ids filled in; see
        // getMediationRequestInfo.
        ATMediationRequestInfo toponRequesInfo = getMediationRequestInfo();
        ATSplashExListener ls =new ATSplashExListener(){

            // Deeplink results, download confirmations and load timeouts are ignored here; only
            // loaded, no-ad, show, click and dismiss reach adListener.
            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                // isTimeout is not passed on, so a load reported after the timeout looks like a
                // normal load to adListener.
                adListener.onAdLoaded();
            }

            @Override
            public void onAdLoadTimeout() {

            }

            @Override
            public void onNoAdError(AdError adError) {
                adListener.onAdLoadFailed(toponError2ErrorInfo(adError));
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                adListener.onAdShow(toponInfo2AdInfo(atAdInfo));
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                adListener.onAdClicked(toponInfo2AdInfo(atAdInfo));
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                adListener.onAdClose(toponInfo2AdInfo(atAdInfo));
            }
        };
        // 未配置超时时间时默认使用5000毫秒
        if (toponRequesInfo==null){
            // Without request info the splash is built from the placement id and listener only,
            // with no timeout argument.
            Log.w("SplashAd MediationRequestInfo is null");
          splashAd = new ATSplashAd(context, placementId,ls);

        }else {
           // The timeout falls back to 5000 ms when not positive: getTimeout() of 0 gives 5000,
           // while 3000 stays 3000.
           splashAd = new ATSplashAd(context, placementId, toponRequesInfo, ls,adExtraParam.getTimeout()>0?adExtraParam.getTimeout():5000);
        }
        // extra存在时会覆盖DFAdSDK内部设置的参数
        if (extra == null || extra.isEmpty() || !extra.containsKey("key_width") || !extra.containsKey("key_height")) {
            // 设置图片的宽高，如果设置了开屏广告的宽和高，最好将图片铺满设置的宽高区域
            if (layoutParams != null) {
                // Sizes are written only when layoutParams exists; if either key is missing both
                // are overwritten, e.g. extra holding only key_width 720 gets key_width and
                // key_height replaced from layoutParams.
                if (extra == null) {
                    extra = new HashMap<>();
                }
                extra.put("key_width", layoutParams.width);
                extra.put("key_height", layoutParams.height);
                // The click-confirm flag is added only for platform 102 and only on this path,
                // that is, when the size keys were filled in here.
                if (platformAd == 102) {
                    extra.put("ad_click_confirm_status", true);
                }
            }
        }
        // Extras are attached after the size keys were written, so the SDK gets the final map.
        splashAd.setLocalExtra(extra);

        splashAd.setAdDownloadListener(buildDownloadListener());
    }

    /**
     * 获取多维竞价所需要的参数
     * @return ATMediationRequestInfo 多维竞价所需要的参数
     */
    private ATMediationRequestInfo getMediationRequestInfo() {
        ATMediationRequestInfo atMediationRequestInfo = null;
        // No platform (platformAd 0 or less) or no options means no request info, and onInitAd
        // uses the placement-only constructor.
        if (platformAd <= 0 || adDataOptions == null) {
            return null;
        }

        String appId = adDataOptions.getSplashAppId(); // APPID
        String appKey = adDataOptions.getSplashAppKey(); // APPKEY
        String unitId = adDataOptions.getSplashUnitId(); // 广告位id
        String placementId = adDataOptions.getSplashPlaceId(); // 广告位id


        // Only cases 102 and 104 build request info; 101, 103, 105, 106 and 107 log missing fields
        // or an unsupported platform and still return null, as does any other value.
        switch (platformAd) {
            case 102:
                // With a missing id the result stays null rather than failing, and the splash
                // falls back to the placement-only constructor.
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
                    printMissRequired("app_id or unit_id");
                } else {
                    atMediationRequestInfo = new GDTATRequestInfo(appId, unitId);
                }
                break;
            case 104:
                String slotId = adDataOptions.getSplashSlotId(); // 对应广告位里的SLOTID
                boolean mIsExpress = adDataOptions.getSplashTemplate(); // 展示自渲染或者模板广告
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
                    printMissRequired("app_id or slot_id");
                } else {
                    atMediationRequestInfo = new TTATRequestInfo(appId, slotId, mIsExpress);
                }
                break;
            case 101:
                adDataOptions.getSplashOrientation();
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
                    printMissRequired("app_id or unit_id");
                }
                printNotSupportPlatform("Admo");
                break;
            case 103:
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(unitId) || TextUtils.isEmpty(placementId)) {
                    printMissRequired("app_id or unit_id or app_key or placement_id");
                }
                break;
            case 105:
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(placementId)) {
                    printMissRequired("app_id or app_key or placement_id");
                }
                break;
            case 106:
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
                    printMissRequired("app_id or placement_id");
                }
                printNotSupportPlatform("Baidu");
                break;
            case 107:
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
                    printMissRequired("app_id or placement_id");
                }
                break;
        }

        // The ad source id is applied only to request info that was built, and only when the id is
        // non-empty.
        if (atMediationRequestInfo != null) {
            String adSourceId = adDataOptions.getSplashAdSourceId();
            if (!TextUtils.isEmpty(adSourceId)) {
                atMediationRequestInfo.setAdSourceId(adSourceId);
            }
        }

        return atMediationRequestInfo;
    }

    /**
     * Takes effect only before the jump is handled; once hasHandleJump is set, changing it has no
     * effect.
     */
    public void setAutoGoMain(boolean ag) {
        autoGoMain = ag;
    }

    /**
     * 加载广告
     */
    public void load() {
        super.load();
        initAd();
        splashAd.loadAd();
    }

    @Override
    public void load(Context context) {
        // The passed context is not used; loading goes through the no-argument load, which builds
        // the splash with the context field.
        load();
    }

    /**
     * 是否有广告缓存
     */
    public boolean isReady() {
        // splashAd is assigned only in onInitAd and stays null until that has run; the null check
        // makes isReady return false then instead of throwing.
        initAd();
        return null != splashAd && splashAd.isAdReady();
    }

    /**
     * 检测广告状态
     */
    public AdStatusInfo checkStatus() {
        // Unlike the rewarded adapter, this returns null while no ad is ready, so callers must
        // handle null.
        if (!isReady()) {
            return null;
        }

        ATAdStatusInfo atAdStatusInfo = splashAd.checkAdStatus();
            return toponStatusInfo2AdStatusInfo(atAdStatusInfo);
    }

    /**
     * 检测有效的广告缓存
     */
    public List<AdInfo> checkValidAdCaches() {
        // Returns null rather than an empty list when nothing is ready.
        if (!isReady()) {
            return null;
        }
            List<ATAdInfo> atAdInfos = splashAd.checkValidAdCaches();
            return toponInfoList2AdInfoList(atAdInfos);
    }

    /**
     * 展示广告
     */
    @Override
    public void show(Activity activity, String scenario) {
        initAd();

        // 开屏不支持场景化广告
        ErrorInfo errorInfo = checkViewContainer();
        // A container problem is reported through onAdLoadFailed, not as a show failure, and the
        // ad is not shown.
        if (errorInfo != null) {
            adListener.onAdLoadFailed(errorInfo);
        } else {
            // The splash is drawn into viewContainer, which checkViewContainer has just accepted;
            // no scenario is passed.
            splashAd.show(activity, viewContainer);
            addAdContainer(activity);

            // 调试模式下检查开屏默认配置
            if (adSDK != null && adSDK.isDebug()) {
                // Runs only when an adSDK exists and reports debug mode, after the ad was shown.
                ATSplashAd.checkSplashDefaultConfigList(context, placementId, null);
            }
        }
    }




    @Override
    public void onActivityResume(Activity resumedActivity) {
        super.onActivityResume(resumedActivity);
        // Trace: pause sets canJump false; the next resume skips the jump and sets it true; a
        // further resume with no pause in between calls jumpToMainActivity.
        if (canJump) {
            jumpToMainActivity();
        }
        canJump = true;
    }

    private void jumpToMainActivity() {
        if (!canJump) {
            canJump = true;
            return;
        }
        // hasHandleJump is never cleared in this class, so gotoMainActivity is reached at most
        // once per adapter, however many resumes follow.
        if(hasHandleJump) return;
        hasHandleJump = true;
        // Besides autoGoMain, the current listener must implement ISplashAdListener; otherwise the
        // jump is used up with no call.
        if (autoGoMain && currentAdListener != null && currentAdListener instanceof ISplashAdListener) {
            ((ISplashAdListener) currentAdListener).gotoMainActivity();
        }
    }



    @Override
    public void onActivityPause(Activity pausedActivity) {
        super.onActivityPause(pausedActivity);
        // Runs after the base pause handling so that the next resume will not jump.
        canJump = false;
    }

    @Override
    public void onActivityDestroy(Activity destroyedActivity) {
        super.onActivityDestroy(destroyedActivity);
        // splashAd stays null if onInitAd never ran, hence the check before onDestory.
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }
}
