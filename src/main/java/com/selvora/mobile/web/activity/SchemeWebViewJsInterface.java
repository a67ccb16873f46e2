/*
 * Declares the native methods that page JavaScript may call, along with the bridge name and scheme
 * constants; SchemeActivity registers itself under JS_INTERFACE_NAME and treats DEFAULT_SCHMEM
 * links specially.
 */
package com.selvora.mobile.web.activity;

import android.webkit.JavascriptInterface;

public interface SchemeWebViewJsInterface {
    String JS_INTERFACE_NAME = "AndroidCallBack";
    /**
     * parseUrl matches this as a prefix, but gotoUri requires an exact match.
     */
    String DEFAULT_SCHMEM = "dfgame";
    String SCHEME_WX = "weixin";
    String SCHEME_QQ = "mqqwpa";
    String SCHEME_ALIPAY = "alipay";

    @JavascriptInterface
    void close();

    @JavascriptInterface
    void gotoUri(String uriStr);

    @JavascriptInterface
    void gotoUriForResult(String uriStr, int requestCode);

    @JavascriptInterface
    void load(String url);

    @JavascriptInterface
    void back();

    @JavascriptInterface
    void loadJs(String name);

    @JavascriptInterface
    void showTips(String msg);

    @JavascriptInterface
    void open(String url);

    @JavascriptInterface
    void showSDKWeb(String uriStr);

    @JavascriptInterface
    void showNoCloseSDKWeb(String uriStr);

    @JavascriptInterface
    void showSDKWebWithHost(String uriStr, String host, boolean isShowClose);
}
