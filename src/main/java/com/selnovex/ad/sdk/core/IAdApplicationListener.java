package com.selnovex.ad.sdk.core;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application生命周期监听
 */
public interface IAdApplicationListener {

    void onAppCreate(Context context);

    void onAppAttachBaseContext(Context context);

    void onAppConfigurationChanged(Context context, Configuration newConfig);
}
