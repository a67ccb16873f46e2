/*
 * Central SDK contract that a host game drives. It receives Activity lifecycle, configuration,
 * intent, activity-result and permission callbacks, and exposes login, account switching, logout,
 * payment, ads and exit. It also gives read access to config, game, channel, device and login
 * data. Login state can be read here or through the ILoginCredentials it returns, and network
 * access goes through an IConnector. A generic call method and a typed custom-data store keyed by
 * string carry extra values.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selvora.game.sdk.InitConfig;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.FloatWinInfoData;
import com.selvora.game.sdk.net.model.GameInfoData;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.plugin.ad.AdListener;
import com.selvora.game.sdk.plugin.ad.AdOptions;
import com.selvora.mobile.utils.PermissionHelper;

public interface IPresenter {
    /**
     * getSDKCallBack returns a callback of this same type.
     */
    void init(Activity ac, YJAPI.SDKCallBack callBack);

    void onConfigurationChanged(Activity ac, Configuration newConfig);

    void onActivityResult(Activity ac, int requestCode, int resultCode, Intent data);

    void login(Activity activity);

    void switchAccount(Activity activity);

    void logout(Activity activity);

    void pay(Activity act, YJPayParams payParams);

    void clear(boolean clearAllInfo);

    void setDebug(boolean debug);

    void setScreenOrientation(int orientation);

    boolean userRealNameVerified();

    void submitExtendData(Activity activity, YJUserExtraData extraData);

    AccountInfo getAccount();

    void setAccount(String nickName, String uid);

    YJSDKParams getSDKConfig();

    InitConfig getInitConfig();

    void setInitConfig(InitConfig config);

    boolean isLogged();

    /**
     * isLogged, getSessionId, setSessionId, getToken, setToken and clear here all have methods of
     * the same signature on ILoginCredentials.
     */
    ILoginCredentials getLoginCredentials();

    void setSessionId(String id);

    String getSessionId();

    void onCreate(Activity ac);

    void onResume(Activity ac);

    void onPause(Activity ac);

    void onStop(Activity ac);

    void onBackPressed(Activity ac);

    void onNewIntent(Activity ac, Intent newIntent);

    void onDestroy(Activity ac);

    Bundle getMetaData();

    int getLoginType();

    LoginResultBean getUserInfo();

    String getAppKey();

    String getAgentId();

    String getSiteId();

    String getRegTime();

    int getGameId();

    String getDeviceId();

    GameInfoData getGameData();

    int getChannelId();

    String getChannelKey();

    String getGameVersion();

    void setUserInfo(LoginResultBean info);

    IConnector openConnection();

    /**
     * Overloaded with the no-argument version below; this one takes an extra string.
     */
    String getRegisterAgreementUrl(String ext);

    String getRegisterAgreementUrl();

    String getGameLoginUrl(String ext);

    String getH5WebUrl();

    FloatWinInfoData getFloatWinInfo();

    boolean isThirdChannel();

    void exit(Activity act);

    void onRestart(Activity act);

    void onStart(Activity act);

    void onSaveInstanceState(Activity act, Bundle outState);

    void handleIntent(Activity act);

    /**
     * deniedTip is varargs, so callers may pass zero or more tip strings after the two callbacks.
     */
    void requestPermission(Activity act, String permission, PermissionHelper.PermissionGrantedCallback grantedCallback, PermissionHelper.PermissionDeniedCallback deniedCallback, String... deniedTip);

    boolean hasPermission(String permission);

    /**
     * Takes the same arguments as Activity.onRequestPermissionsResult plus the activity, so a host
     * can pass that callback's values straight through.
     */
    void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults);

    /**
     * An event is an int type plus a Bundle payload.
     */
    void dispatchEvent(int eventType, Bundle event);

    void showAd(Activity mActivity, int adPlatform, AdOptions adOptions, AdListener adExtendListener);

    /**
     * Untyped entry point: takes a method name and any number of arguments, and returns a plain
     * Object that callers must cast.
     */
    Object call(String method, Object... data);

    <T> void addCustomData(String flag, T value);

    <T> T getCustomData(String flag, T defaultValue);

    boolean hideWindow(boolean hide);

    Bundle getExtra();

    void setToken(YJToken token);

    YJToken getToken();

    YJAPI.SDKCallBack getSDKCallBack();
}
