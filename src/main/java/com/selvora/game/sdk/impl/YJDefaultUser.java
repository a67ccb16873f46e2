package com.selvora.game.sdk.impl;

import com.selvora.game.sdk.base.BaseUser;
import com.selvora.game.sdk.base.IPresenter;
import com.selvora.game.sdk.base.ISDK;

/**
 * 默认用户插件：使用 BaseSDK（H5 登录）
 */
public class YJDefaultUser extends BaseUser {
    private String[] supportedMethods = new String[]{
            "login",
            "logout",
            "exit",
            "submitExtraData"
    };

    public YJDefaultUser(IPresenter presenter) {
        init(presenter);
    }

    @Override
    protected String[] getSupportMethods() {
        return supportedMethods;
    }

    @Override
    protected ISDK getOwnerSDK() {
        return null;
    }
}
