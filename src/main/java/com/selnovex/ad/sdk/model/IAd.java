package com.selnovex.ad.sdk.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.selnovex.ad.sdk.entity.AdExtraParam;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.AdStatusInfo;
import com.selnovex.ad.sdk.listener.IAdListener;
import com.selnovex.ad.sdk.listener.IDownloadListener;

import java.util.List;

/**
 * Ad feeder.
 * include RewardedVideo, Interstitial, Banner, Splash, Native.
 */
public interface IAd {

    /**
     * debug tag to filter.
     */
    String DEBUG_TAG = "DFAD_DEBUG";
    /**
     * 广告类型 - 激励视频
     */
    int TYPE_REWARD_VIDEO_AD = 0;
    /**
     * 广告类型 - 插屏
     */
    int TYPE_INTERSTITIAL_AD = 1;
    /**
     * 广告类型 - Banner
     */
    int TYPE_BANNER_AD = 2;
    /**
     * 广告类型 - 开屏
     */
    int TYPE_SPLASH_AD = 3;
    /**
     * 广告类型 - 原生
     */
    int TYPE_NATIVE_AD = 4;

    /**
     * 广告类型 - 全屏视频
     */
    int TYPE_FULL_VIDEO_AD = 5;

    /**
     * 初始化状态 - 尚未初始化
     */
    int STATUS_NOT_INIT = 0;
    /**
     * 初始化状态 - 初始化完成
     */
    int STATUS_FINISH = 1;

    /**
     * 广告平台 - 为所有平台
     */
    int PLATFORM_ALL = 0;
    /**
     * 广告平台 - ADMOB
     */
    int PLATFORM_ADMOB = 101;
    /**
     * 广告平台 - 广点通
     */
    int PLATFORM_GDT = 102;
    /**
     * 广告平台 - Mintegral
     */
    int PLATFORM_MINTEGRAL = 103;
    /**
     * 广告平台 - 头条
     */
    int PLATFORM_TOUTIAO = 104;
    /**
     * 广告平台 - Sigmobi
     */
    int PLATFORM_SIGMOBI = 105;

    /**
     * 广告平台 - 百度
     */
    int PLATFORM_BAIDU = 106;
    /**
     * 广告平台 - 快手
     */
    int PLATFORM_KUAISHOU = 107;
    /**
     * 广告方向 - 横屏
     */
    int ORIENTATION_LANDSCAPE = 2;
    /**
     * 广告方向 - 竖屏
     */
    int ORIENTATION_PORTRAIT = 1;

    /**
     * get the context activity
     *
     * @return Activity
     */
    Activity getActivity();

    /**
     * show ad progress
     */
    void showProgress();

    /**
     * hide ad progress
     */
    void hideProgress();

    /**
     * if or not show ad progress
     *
     * @param showProgress true to show progress bar
     */
    void setShowProgress(boolean showProgress);

    /**
     * get ad type
     *
     * @return Ad type such as RewardedAd,   Interstitial  etc
     */
    int getType();

    /**
     * check the ad's init status
     *
     * @return 0 not init
     * 1 init success
     */
    int getInitStatus();

    /**
     * set download listener
     *
     * @param downloadListener IDownloadListener to listen ad download status
     */
    void setDownloadListener(IDownloadListener downloadListener);


    /**
     * set Ad Listener to make callback
     *
     * @param listener IAdListener which to make callback
     */
    void setAdListener(IAdListener listener);

    /**
     * Ad's customer userId. can be set when Ad load so we can judge the user is
     * same or not when reward.
     *
     * @param userId the user id
     */
    void setUserId(String userId);

    /**
     * user custom data passed to the ad platform.
     *
     * @param userCustomData the user custom data
     */
    void setUserCustomData(String userCustomData);

    /**
     * the ad width can be customize.
     *
     * @param width the Ad width
     */
    void setAdWidth(int width);

    /**
     * the ad height can be customize.
     *
     * @param height the Ad height
     */
    void setAdHeight(int height);

    /**
     * set extra information to Ad
     *
     * @param extraParams the Ad extra params
     */
    void setExtraParams(AdExtraParam extraParams);

    /**
     * judge the Ad is ready to show or not.
     *
     * @return boolean, true is the Ad has already loaded success, should show. false don't show
     */
    boolean isReady();

    /**
     * 判断广告是否已经关闭
     *
     * @return the ad is closed or not
     */
    boolean isClose();

    /**
     * check the ad whether is Support Ad Platform.
     *
     * @param adPlatformId adPlatform such as PLATFORM_TOUTIAO, PLATFORM_GDT, PLATFORM_MINTEGRAL etc
     * @return true or false
     */
    boolean isSupportAdPlatform(int adPlatformId);

    /**
     * see if we have a ad to show.
     *
     * @return ad status info: 广告的状态：聚合，开启的子广告，是否可以播放等
     */
    AdStatusInfo checkStatus();

    /**
     * check the ad whether is loaded.
     *
     * @return AdInfo entity List
     */
    List<AdInfo> checkValidAdCaches();

    /**
     * invalidate the loaded ad.
     */
    void invalidate();

    /**
     * release the ad  and recycle resources.
     */
    void destroy();


    /**
     * according to sdk basic configuration to load ads.
     * usually used in the case of load Banner\interstitial, Native, Splash ads,
     * and if used in Reward Ads, must make sure you have already setUserId.
     */
    void load();

    /**
     * activity-load to load ads.
     * usually used in the case of load reward ads.
     *
     * @param activity activity
     */
    void load(Context activity);

    /**
     * used in reward ads or interstitial ads. we should call show after loaded
     * Ad Success.
     *
     * @param activity activity
     */
    void show(Activity activity);

    /**
     * used in reward ads with scenario
     *
     * @param activity activity
     * @param scenario the reward's scenario
     */
    void show(Activity activity, String scenario);


    /**
     * start the ad in the given activity
     *
     * @param activity the context activity
     */
    void start(Activity activity);

    /**
     * setLayoutParams, better to set it when loading a banner ad.
     *
     * @param layoutParams ViewGroup.LayoutParams
     */
    void setLayoutParams(ViewGroup.LayoutParams layoutParams);

    /**
     * setViewContainer, better to set it when loading a banner or native ad
     *
     * @param viewContainer the parent container
     */
    void setViewContainer(ViewGroup viewContainer);

    /**
     * Notification to a child activity that it is being created. OnCreate
     *
     * @param activity ownerActivity
     */
    void onActivityCreate(Activity activity);

    /**
     * Notification to a child activity that it is being started. OnStart
     *
     * @param activity ownerActivity
     */
    void onActivityStart(Activity activity);

    /**
     * Notification to a child activity that it is being newIntent. OnNewIntent
     *
     * @param activity ownerActivity
     * @param intent   new intent of the activity.
     */
    void onActivityNewIntent(Activity activity, Intent intent);

    /**
     * Notification to a child activity that it is being resumed. OnResume
     *
     * @param activity ownerActivity
     */
    void onActivityResume(Activity activity);

    /**
     * Notification to a child activity that it is being paused.OnPause
     *
     * @param activity ownerActivity
     */
    void onActivityPause(Activity activity);

    /**
     * Notification to a child activity that it is being stopped.OnStop
     *
     * @param activity ownerActivity
     */
    void onActivityStop(Activity activity);


    /**
     * Notification to a child activity that it is being destroyed. OnDestroy
     *
     * @param activity ownerActivity
     */
    void onActivityDestroy(Activity activity);
}
