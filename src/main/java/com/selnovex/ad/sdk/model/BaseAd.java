/*
 * Base of every ad type: it holds a context, the SDK and one adapter, and passes nearly every call
 * on to the adapter, doing nothing or returning false or null when the adapter is null. It also
 * owns a loading dialog and a countdown timer. showProgress builds the dialog through the SDK's
 * owner UI and starts a four-second timer that changes the message if the dialog is still up;
 * hideProgress dismisses and clears both. show(Activity) and onActivityDestroy hide the dialog
 * before forwarding, and subclasses supply getType and may turn the dialog off.
 */
package com.selnovex.ad.sdk.model;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.selnovex.ad.sdk.AdConfigurationProvider;
import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.entity.AdExtraParam;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.IDownloadListener;
import com.selnovex.ad.sdk.utils.Log;

import java.util.List;

/**
 * the entity of Ad.
 * include RewardedVideo, Interstitial, Banner, Splash, Native.
 * Save Ad adapter by which to do some Ad operations.
 */
public abstract class BaseAd implements IAd {

    /**
     * When false, showProgress only hides any open dialog and returns.
     */
    private boolean isShowProgress = true;
    /**
     * Created lazily in showProgress and set back to null in hideProgress, so a later showProgress
     * builds a new one.
     */
    private ProgressDialog progressDialog;
    /**
     * Non-null only while a slow-load countdown exists; hideProgress cancels and clears it.
     */
    private CountDownTimer timer;
    /**
     * Ad context
     */
    protected Context context;
    /**
     * adSDK
     */
    protected IAdSDK adSDK;
    /**
     * configuration provider, contains sdk information such as appId and appKey.
     */
    protected AdConfigurationProvider configuration;
    /**
     * ad adapter which to do some Ad operations.
     */
    protected AdAdapter adAdapter;

    public BaseAd(Context context, AdAdapter adapter, IAdSDK adSDK) {
        this.context = context;
        this.adSDK = adSDK;
        this.adAdapter = adapter;
        // adSDK and adapter must be non-null: the configuration comes from the SDK and the
        // placement id from the adapter for the debug log.
        this.configuration = adSDK.getAdConfiguration();
        Log.d(DEBUG_TAG, String.format("build ad, current placementId = %s, appId=%s, appKey=%s", adapter.getPlacementId(), configuration.getAppId(), configuration.getAppKey()));
    }

    @Override
    public final Activity getActivity() {
        // Returns null for any context that is not an Activity, such as an application context.
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public final void showProgress() {
        if (!isShowProgress) {
            hideProgress();
            return;
        }
        if (progressDialog == null) {
            progressDialog = adSDK.getOwnerUI().createProgressDialog(context);
        }

        // A dialog that is already showing is left alone, so repeated calls neither reset the
        // message nor start another timer.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage("加载中...");
            progressDialog.show();
            // The timer is made only when none exists, so at most one countdown runs until
            // hideProgress clears it.
            if (timer == null) {
                // after 4 seconds of loading, tell the user the first load is slow
                timer = new CountDownTimer(4000L, 1000L) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (progressDialog != null) {
                        }
                    }

                    @Override
                    public void onFinish() {
                        // After four seconds the message changes only if the dialog still exists
                        // and is visible.
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.setMessage("首次加载广告较慢，再等等我吧...");
                            }
                        }
                    }
                };
                timer.start();
            }
        }
    }

    @Override
    public final void hideProgress() {
        // Both fields are nulled so the next showProgress starts with a new dialog and timer; a
        // second call does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public final void setShowProgress(boolean isShowProgress) {
        this.isShowProgress = isShowProgress;
    }

    @Override
    public final int getInitStatus() {
        // Reports finished only when an adapter exists and says it is initialized.
        return (adAdapter != null && adAdapter.isInited()) ? STATUS_FINISH : STATUS_NOT_INIT;
    }

    @Override
    public final void setDownloadListener(IDownloadListener listener) {
        // Like the other setters, the value is dropped without error when there is no adapter.
        if (adAdapter != null) {
            adAdapter.setDownloadListener(listener);
        }
    }

    @Override
    public final void setAdListener(IAdListener listener) {
        if (adAdapter != null) {
            adAdapter.setAdListener(listener);
        }
    }

    @Override
    public final void setUserId(String userId) {
        if (adAdapter != null) {
            adAdapter.setUserId(userId);
        }
    }

    @Override
    public final void setUserCustomData(String userCustomData) {
        if (adAdapter != null) {
            adAdapter.setUserCustomData(userCustomData);
        }
    }

    @Override
    public final void setAdWidth(int width) {
        if (adAdapter != null) {
            adAdapter.setAdWidth(width);
        }
    }

    @Override
    public final void setAdHeight(int height) {
        if (adAdapter != null) {
            adAdapter.setAdHeight(height);
        }
    }

    @Override
    public final void setExtraParams(AdExtraParam extraParams) {
        if (adAdapter != null) {
            adAdapter.setAdExtraParam(extraParams);
        }
    }


    @Override
    public final boolean isReady() {
        return adAdapter != null && adAdapter.isReady();
    }

    /**
     * 判断广告是否已经关闭
     *
     * @return the ad is closed or not
     */
    @Override
    public final boolean isClose() {
        return adAdapter != null && adAdapter.isClose();
    }

    @Override
    public final boolean isSupportAdPlatform(int adPlatform) {
        // With no adapter, no platform counts as supported.
        return adAdapter == null ? false : adAdapter.isSupportAdPlatform(adPlatform);
    }

    @Override
    public final AdStatusInfo checkStatus() {
        // Returns null when there is no adapter, so callers must check before use.
        return adAdapter == null ? null : adAdapter.checkStatus();
    }

    @Override
    public final List<AdInfo> checkValidAdCaches() {
        // Returns null, not an empty list, when there is no adapter.
        return adAdapter == null ? null : adAdapter.checkValidAdCaches();
    }

    @Override
    public void invalidate() {
        if (adAdapter != null) {
            adAdapter.invalidate();
        }
    }


    @Override
    public final void destroy() {
        if (adAdapter != null) {
            adAdapter.destroy();
        }
    }

    @Override
    public final void load() {
        if (adAdapter != null) {
            adAdapter.load();
        }
    }

    @Override
    public final void load(Context context) {
        if (adAdapter != null) {
            adAdapter.load(context);
        }
    }

    @Override
    public final void show(Activity activity) {
        // The loading dialog is dismissed before the adapter shows the ad.
        hideProgress();
        if (adAdapter != null) {
            adAdapter.show(activity);
        }
    }

    @Override
    public final void show(Activity activity, String scenario) {
        if (adAdapter != null) {
            adAdapter.show(activity, scenario);
        }
    }

    @Override
    public final void start(Activity activity) {
        if (adAdapter != null) {
            adAdapter.start(activity);
        }
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (adAdapter != null) {
            adAdapter.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void setViewContainer(ViewGroup viewContainer) {
        if (adAdapter != null) {
            adAdapter.setViewContainer(viewContainer);
        }
    }

    @Override
    public final void onActivityCreate(Activity activity) {
        if (adAdapter != null) {
            adAdapter.onActivityCreate(activity);
        }
    }

    @Override
    public final void onActivityStart(Activity activity) {
        if (adAdapter != null) {
            adAdapter.onActivityStart(activity);
        }
    }

    @Override
    public final void onActivityNewIntent(Activity activity, Intent intent) {
        if (adAdapter != null) {
            adAdapter.onActivityNewIntent(activity, intent);
        }
    }

    @Override
    public final void onActivityResume(Activity activity) {
        if (adAdapter != null) {
            adAdapter.onActivityResume(activity);
        }
    }

    @Override
    public final void onActivityPause(Activity activity) {
        if (adAdapter != null) {
            adAdapter.onActivityPause(activity);
        }
    }

    @Override
    public final void onActivityStop(Activity activity) {
        if (adAdapter != null) {
            adAdapter.onActivityStop(activity);
        }
    }

    @Override
    public final void onActivityDestroy(Activity activity) {
        // The dialog and timer are released before the adapter gets the activity's destroy
        // callback.
        hideProgress();
        if (adAdapter != null) {
            adAdapter.onActivityDestroy(activity);
        }
    }

}
