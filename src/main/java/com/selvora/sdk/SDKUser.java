/*
 * User module owned by the SelvoraTouTiaoSDK singleton. It declares four supported methods and
 * hands extra-data submission and activity callbacks to that singleton.
 */
package com.selvora.sdk;

import android.app.Activity;

import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.base.IActivityListener;

public class SDKUser extends YJSDKUser{

    /**
     * The same array instance is returned on every call.
     */
    String[] mSupportMethods = {"login", "exit", "logout", "submitExtraData"};

    @Override
    protected String[] getSupportMethods() {
        return mSupportMethods;
    }

    @Override
    protected SelvoraTouTiaoSDK getOwnerSDK() {
        return SelvoraTouTiaoSDK.getInstance();
    }

    @Override
    public void submitExtraData(Activity activity, YJUserExtraData data) {
        SelvoraTouTiaoSDK.getInstance().submitExtraData(activity, data);
    }

    @Override
    public IActivityListener getActivityListener() {
        // The owner SDK itself serves as the activity listener.
        return getOwnerSDK();
    }
}
