/*
 * Contract for a pluggable extension. It receives a context, presenter, SDK, UI and action
 * listener, may contribute a float-window menu view, and is notified of login, user data, payment
 * and activity lifecycle events.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.net.model.BaseResultBean;

/**
 * 扩展插件接口定义
 */
public interface IExtensionComponent {

    /**
     * Completion hook handed to login and pre-pay steps. ExtensionComponentQueue waits for one
     * call per extension before reporting onward and ignores the returned value.
     */
    public interface OnExecuteCallback<T> {
        T onCallback();
    }

    /**
     * ExtensionComponentQueue sorts extensions by this value, highest first, and uses it to choose
     * the payment type, description and icon.
     */
    int getOrder();

    void setContext(Context ctx);
    void init(IPresenter presenter, ISDK ySDK);
    void setActionListener(IActionListener listener);
    void setSDKUI(IUI sdkui);


    IExtensionMenuView getFloatWinMenuView();

    void handleExtensionAction(int type, IActionContainer uiContainer, Bundle args);
    void onLoginFinished(boolean success, OnExecuteCallback onExecuteCallback);
    void submitUserData(Activity activity, YJUserExtraData userData);

    //---------------pay_interface---------------------
    void beforePay(Activity activity, SDKOrderParams orderInfo, OnExecuteCallback onExecuteCallback);
    boolean onPayResult(IActionContainer uiContainer, int payType, boolean isLocalTikcet, BaseResultBean result);

    int getPaymentType();
    String getPaymentDesc();
    String getPaymentIcon();

    void clear();


    //-----------activity_lifecycle---------------------
    void onActivityCreated(Activity activity);
    void onActivityStarted(Activity activity);
    void onActivityNewIntent(Activity activity, Intent intent);
    void onActivityResumed(Activity activity);
    void onActivityPaused(Activity activity);
    void onActivityStopped(Activity activity);
    void onActivityDestroyed(Activity activity);

}
