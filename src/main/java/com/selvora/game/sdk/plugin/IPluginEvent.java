package com.selvora.game.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.IPlugin;
import com.selvora.game.sdk.base.IUI;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.plugin.ad.AdListener;
import com.selvora.game.sdk.plugin.ad.AdOptions;

public interface IPluginEvent {
    void init();

    String getPluginName();

    String getCustomVersion();

    IUI getPluginUI();

    IActivityListener getActivityListener();

    void login(Activity act);

    void onLoginFinished(boolean succ, String uid, LoginResultBean json);

    void logout(Activity act);

    void onLogoutFinished(boolean succ, String uid);

    void exit(Activity act);

    void onExitFinished(boolean succ);

    void pay(Activity act, SDKOrderParams params, boolean defaultPlugin);

    void onPayFinished(boolean succ);

    void switchAccount(Activity act);

    void onPlayerStatusChange(Activity act, YJUserExtraData ud);

    void onActivityCreated(Activity act);

    void onActivityStarted(Activity act);

    void onActivityConfigurationChanged(Activity act, Configuration newConfig);

    void onActivityResult(Activity act, int requestCode, int resultCode, Intent data);

    void onActivityNewIntent(Activity act, Intent intent);

    void onActivityResumed(Activity act);

    void onActivityPaused(Activity act);

    void onActivityStopped(Activity act);

    void onActivitySaveInstanceState(Activity act, Bundle outState);

    void onActivityDestroyed(Activity act);

    void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults);

    Object invokeMethod(String id, Object... obj);

    <T extends IPlugin> T buildPlugin(int pluginId, boolean defaultPlugin);

    void reloadPlugin(int pluginId, boolean defaultPlugin);

    void dispatch(int code, Bundle bundle);

    void showAd(Activity activity, int position, AdOptions adOptions, AdListener adListener);
}
