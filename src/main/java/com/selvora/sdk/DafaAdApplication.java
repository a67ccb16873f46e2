/*
 * Forwards the game SDK's proxy application callbacks to the ad SDK singleton. The base context
 * saved on attach is reused for create and configuration changes.
 */
package com.selvora.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.selnovex.ad.sdk.DFAdApi;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.base.IApplicationListener;

public class DafaAdApplication implements IApplicationListener {
    private Context context;
    @Override
    public void onProxyCreate(YJSDKParams yjsdkParams) {
        DFAdApi.getInstance().onAppCreate(context);
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        // This must be stored before onProxyCreate runs, or onAppCreate receives a null context.
        this.context = base;
        DFAdApi.getInstance().onAppAttachBaseContext(base);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        DFAdApi.getInstance().onAppConfigurationChanged(context,newConfig);
    }
}
