/*
 * Ad plugin contract. It is initialized with a presenter, receives user and device identifiers,
 * and shows an ad of a given type on an activity with options and a listener. It is also told of
 * activity lifecycle events and player status changes.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Intent;

import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.plugin.ad.AdListener;
import com.selvora.game.sdk.plugin.ad.AdOptions;

public interface IAd extends IPlugin {
    /**
     * Differs from IAnalytics.PLUGIN_TYPE, which is 5.
     */
    int PLUGIN_TYPE = 7;

    int PLATFORM_ALL = 0;				//运营管理的所有平台
    int PLATFORM_ADMOB = 101;
    int PLATFORM_GDT = 102;

    int PLATFORM_MINTEGRAL = 103;
    int PLATFORM_TOUTIAO = 104;
    int PLATFORM_SIGMOBI = 105;
    int PLATFORM_BAIDU = 106;
    int PLATFORM_KUAISHOU = 107;


    /**
     * Ad kind values run from 0 to 5. They form a separate range from the platform codes above,
     * which start at 101 apart from PLATFORM_ALL at 0.
     */
    int AD_REWARD_VIDEO = 0;
    int AD_INTERSTITIAL = 1;	//插页广告
    int AD_BANNER = 2;
    int AD_SPLASH = 3;
    int AD_NATIVE = 4;
    int AD_FULL_VIDEO = 5;


    void init(IPresenter presenter);
    boolean isInited();

    void register(String userId);
    void setDevice(String device);

    void login(String userId);
    void showAd(Activity activity, int adType, AdOptions options, AdListener listener);


    void onActivityStart(Activity activity);
    void onActivityResume(Activity activity);
    void onActivityPause(Activity activity);
    void onActivityStop(Activity activity);
    void onActivityCreate(Activity activity);
    void onActivityDestroy(Activity activity);
    void onActivityNewIntent(Activity activity, Intent intent);

    void onPlayerStatusChange(YJUserExtraData extraData);

}
