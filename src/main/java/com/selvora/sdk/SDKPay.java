/*
 * Payment module whose owner is the SelvoraTouTiaoSDK singleton.
 */
package com.selvora.sdk;

import com.selvora.game.sdk.base.ISDK;

public class SDKPay extends YJSDKPay {
    @Override
    protected ISDK getOwnerSDK() {
        return SelvoraTouTiaoSDK.getInstance();
    }
}
