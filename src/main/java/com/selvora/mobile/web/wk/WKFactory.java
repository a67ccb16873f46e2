/*
 * Creates a web view through OSWebView.create, applies default settings, then installs its
 * clients, and returns it ready for use.
 */
package com.selvora.mobile.web.wk;

import com.selvora.mobile.web.activity.WebActivity;
import com.selvora.mobile.web.wk.view.OSWebView;

/**
 * 要增加新的内核前，请修改这个地方的构造函数方法。
 */
public final class WKFactory {

    public static final IWebView createWebView(WebActivity context) {

        IWebView webView = OSWebView.create(context);

        webView.defaultSetting();
        webView.setupClient();
        return webView;
    }
}
