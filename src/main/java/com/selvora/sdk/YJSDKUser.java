/*
 * Adapts the YJSDK singleton to the BaseUser contract: login, logout and exit each forward to the
 * ISDK that getOwnerSDK returns, and that same singleton also serves as the activity listener.
 */
package com.selvora.sdk;

import android.app.Activity;

import com.selvora.common.Log;
import com.selvora.game.sdk.base.BaseUser;
import com.selvora.game.sdk.base.IActivityListener;
import com.selvora.game.sdk.base.ISDK;

public class YJSDKUser extends BaseUser {
    private String[] supportedMethods = new String[]{
            "login",
            "logout",
            "exit",
            "submitExtraData"
    };

    @Override
    protected String[] getSupportMethods() {
        // Returns the field array itself, so the names reported as supported are exactly these
        // four strings.
        return supportedMethods;
    }

    @Override
    protected ISDK getOwnerSDK() {
        return YJSDK.getInstance();
    }

    @Override
    public IActivityListener getActivityListener() {
        return YJSDK.getInstance();
    }

    @Override
    public boolean isOverride() {
        return false;
    }

    @Override
    public void login(Activity activity) {
        getOwnerSDK().login(activity);
        // Logged only after the forwarded login call returns.
        Log.d("YJSDKUser: login");
    }

    @Override
    public void logout(Activity activity) {
        getOwnerSDK().logout(activity);
    }

    @Override
    public void exit(Activity activity) {
        getOwnerSDK().exit(activity);
    }
}
