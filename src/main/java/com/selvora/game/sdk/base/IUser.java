/*
 * User plugin contract covering login, custom login, account switching, logout, real-name and
 * anti-addiction requests, the account center, exit, extra data and gift codes. Each METHOD_
 * string equals the name of one method declared here.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.game.sdk.YJUserExtraData;

public interface IUser extends IPlugin {
    /**
     * Same value as IPlugin.PLUGIN_TYPE_USER.
     */
    int PLUGIN_TYPE = 1;

    String METHOD_LOGIN = "login";
    String METHOD_LOGOUT = "logout";
    String METHOD_LOGIN_CUSTOM = "loginCustom";
    String METHOD_SWITCH_LOGIN = "switchLogin";
    String METHOD_REAL_NAME_AUTH = "realNameRegister";
    String METHOD_QUERY_ANTI_ADDICTION = "queryAntiAddiction";
    String METHOD_EXIT = "exit";
    String METHOD_SHOW_ACCOUNT = "showAccountCenter";
    String METHOD_SUBMIT_EXTRA_DATA = "submitExtraData";
    String METHOD_POST_GIFT = "postGiftCode";

    void init(IPresenter presenter);

    void login(Activity activity);

    void loginCustom(String keepReserved);

    void switchLogin(Activity activity);

    void logout(Activity activity);

    void realNameRegister();

    /**
     * Returns a boolean, unlike the other user actions.
     */
    boolean showAccountCenter();

    void queryAntiAddiction();

    void exit(Activity activity);

    void submitExtraData(Activity activity, YJUserExtraData extraData);

    void postGiftCode(String giftCode);

    void reset();

    String getCustomVersion();

    String getPluginName();

    IUI getOwnerUI();

    IActivityListener getActivityListener();
}
