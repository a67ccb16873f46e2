package com.selvora.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

/**
 * SDK 运行状态：域名（SDKPresentImpl.initData 在 BaseService 首次加载前填好）、当前界面与登录状态
 */
public class YJState {
    private static final YJState sState = new YJState();

    public String domain;
    public String domains;
    public String msdkDomain;
    public String callbackDomain;
    public String payDomain;
    public String h5Domain;
    public String sdkKey;
    public Context appContext;
    public Activity mainActivity;
    public String themeName;
    public YJUserExtraData userExtraData;
    public int screenOrientation;
    public boolean isLogged;
    public String pluginName;
    public String customVersion;
    public boolean isLoggedFristOpenHome = true;
    public boolean isUserFirstOpenCustomer = true;

    private YJState() {
    }

    public static YJState get() {
        return sState;
    }

    public String getDomain() {
        return domain;
    }

    public String getMsdkDomain() {
        return msdkDomain;
    }

    public String getPayDomain() {
        return payDomain;
    }

    public String getH5Domain() {
        return h5Domain;
    }

    public String getSdkKey(String def) {
        return TextUtils.isEmpty(sdkKey) ? def : sdkKey;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public YJUserExtraData getUserExtraData() {
        return userExtraData;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getCustomVersion() {
        return customVersion;
    }

    public String getThemeName() {
        return themeName;
    }

    /**
     * 退出时清掉登录相关状态；域名、上下文与当前界面保留
     */
    public void reset() {
        userExtraData = null;
        isLogged = false;
        isLoggedFristOpenHome = true;
        isUserFirstOpenCustomer = true;
    }
}
