package com.selvora.game.sdk.base;

import android.content.Context;
import android.content.res.Configuration;

import com.selvora.game.sdk.YJSDKParams;

/**
 * Application生命周期代理监听
 */
public interface IApplicationListener {
    void onProxyCreate(YJSDKParams params);

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
