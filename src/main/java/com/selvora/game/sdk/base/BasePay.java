/*
 * Sends a payment request to the owning SDK. A BaseSDK goes through its doPay and any other ISDK
 * through its own pay. The owner is the BaseSDK singleton, every method name is reported as
 * supported, and there is no open key.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.game.sdk.SDKOrderParams;

public abstract class BasePay extends BasePlugin implements IPay {

    @Override
    public void pay(Activity act, SDKOrderParams params) {
        ISDK baseSDK = getSDK();
        if (baseSDK instanceof BaseSDK) {
            ((BaseSDK) baseSDK).doPay(act, params);
        }else {
            baseSDK.pay(act, params);
        }
    }

    @Override
    public String getOpenKey() {
        return null;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    protected ISDK getOwnerSDK() {
        return BaseSDK.getInstance();
    }
}
