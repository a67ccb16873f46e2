/*
 * Payment plugin that takes the presenter in init and pays for an order from an activity.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.game.sdk.SDKOrderParams;

public interface IPay extends IPlugin {
    /**
     * Same value as IPlugin.PLUGIN_TYPE_PAY.
     */
    int PLUGIN_TYPE = 2;

    String getOpenKey();

    void init(IPresenter presenter);

    void pay(Activity act, SDKOrderParams payParams);
}
