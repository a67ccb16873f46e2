package com.selvora.mobile.web.wk.view;

import android.webkit.JavascriptInterface;

import com.selvora.mobile.web.activity.SchemeWebViewJsInterface;

/**
 * H5 页面通过 "AndroidCallBack" 调用的接口
 */
public interface WebViewJsInterface extends SchemeWebViewJsInterface {

    @JavascriptInterface
    void pay(String buyNum, String coin, String extension, String price, String productId, String productName, String productDesc, String roleId, String roleLevel, String roleName, String serverId, String serverName, String vip);

    @JavascriptInterface
    void playerInfo(String roleId, String roleName, String serverId, String serverName);

    @JavascriptInterface
    void submitExtendData(String dataType, String serverID, String serverName, String roleName, String roleLevel, String roleId, String moneyNum, String roleCreateTime, String guildId, String guildName, String guildLevel, String guildLeader, String power, String professionid, String profession, String gender, String professionroleid, String professionrolename, String vip, String guildroleid, String guildrolename);

    @JavascriptInterface
    void login();

    @JavascriptInterface
    void logout();

    @JavascriptInterface
    void reLogin();

    @JavascriptInterface
    void openCustomerService(int type);

    @JavascriptInterface
    void loadUrl(String url);

    @JavascriptInterface
    void callMethod(String method, String argsJson);

    @JavascriptInterface
    void showAd(int adPosition, String adPositionId, int adPlatform);

    @JavascriptInterface
    void setCallbackFunction(int event, String fun);
}
