package com.selnovex.ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selnovex.ad.sdk.AdConfigurationProvider;
import com.selnovex.ad.sdk.AdDataOptions;
import com.selnovex.ad.sdk.AdEventOptions;
import com.selnovex.ad.sdk.AdInitOptions;
import com.selnovex.ad.sdk.RealNameAuthCallback;
import com.selnovex.ad.sdk.dialog.OnDialogListener;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.DeviceInfo;
import com.selnovex.ad.sdk.http.IHttpCallback;
import com.selnovex.ad.sdk.model.IAd;

/**
 * 广告SDK接口
 */
public interface IAdSDK {

    void setDeviceInfo(DeviceInfo deviceInfo);

    DeviceInfo getDeviceInfo();

    void init(Context context, AdInitOptions adInitOptions);

    boolean isInited();

    void setRequestPermission(boolean pass);

    IAdSDKUi getOwnerUI();

    int getGameId();

    String getGameKey();

    void setDebug(boolean debug);

    boolean isDebug();

    AdConfigurationProvider getAdConfiguration();

    <T extends IAd> T createAd(Context context, AdDataOptions data);

    String getAgentId();

    String getSiteId();

    IAdCache cache();

    void dispatchGameEvent(int event, AdEventOptions args);

    void adClickEvent(AdInfo adInfo, IHttpCallback callback);

    void adShowEvent(AdInfo adInfo, IHttpCallback callback);

    void realNameAuth(Activity activity, String uid, boolean showTip, RealNameAuthCallback callback);

    void addAdContainer(IAd ad, Activity anchor);

    void removeContainer(IAd ad);

    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityNewIntent(Activity activity, Intent newIntent);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);

    void showTipDialog(Context context, String title, String content, boolean showConfirm,
                       boolean showCancel, long automaticallyDelay, OnDialogListener listener);
}
