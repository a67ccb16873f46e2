package com.selnovex.ad.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.selnovex.ad.sdk.entity.AdExtraParam;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.IDownloadListener;
import com.selnovex.ad.sdk.model.IAd;

import java.util.List;

/**
 * 广告适配器: 由广告商实现, IAd的所有操作都转交给它
 */
public interface AdAdapter {

    String getPlacementId();

    void initAd();

    boolean isInited();

    void setDownloadListener(IDownloadListener listener);

    void setAdListener(IAdListener listener);

    void setUserId(String userId);

    void setUserCustomData(String customData);

    void setAdWidth(int width);

    void setAdHeight(int height);

    void setAdExtraParam(AdExtraParam extraParam);

    boolean isReady();

    boolean isClose();

    boolean isSupportAdPlatform(int adPlatform);

    void setSupportAdPlatforms(List<Integer> platforms);

    void setAd(IAd ad);

    AdStatusInfo checkStatus();

    List<AdInfo> checkValidAdCaches();

    void invalidate();

    void destroy();

    void load();

    void load(Context context);

    void show(Activity activity);

    void show(Activity activity, String scenario);

    void start(Activity activity);

    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    void setViewContainer(ViewGroup viewContainer);

    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityNewIntent(Activity activity, Intent intent);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);
}
