package com.selvora.common;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 通用WebView封装：开启JS，页面内跳转
 */
public class CommonWebView {

    private final WebView mWebView;

    public CommonWebView(WebView webView) {
        this.mWebView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
