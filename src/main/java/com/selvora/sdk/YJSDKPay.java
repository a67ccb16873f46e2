package com.selvora.sdk;

import com.selvora.game.sdk.base.BasePay;
import com.selvora.game.sdk.base.ISDK;

public class YJSDKPay extends BasePay {

    @Override
    protected ISDK getOwnerSDK() {
        return YJSDK.getInstance();
    }

    @Override
    public boolean isOverride() {
        return false;
    }
}
