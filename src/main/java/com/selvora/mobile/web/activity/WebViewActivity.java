/*
 * Hosts a WebView and serves as the bridge that page JavaScript calls into. close finishes the
 * activity itself, while every other bridge method is forwarded to a DefaultJsInterface that is
 * created lazily from this activity and its webView. Subclasses assign webView and may then call
 * defaultSetting to configure it.
 */
package com.selvora.mobile.web.activity;

import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selvora.common.Log;
import com.selvora.mobile.activity.ActionActivity;

public class WebViewActivity extends ActionActivity implements SchemeWebViewJsInterface {
    protected WebView webView;
    private DefaultJsInterface defJsInterface;

    protected WebSettings defaultSetting() {
        // Returns null while webView is still unassigned, so callers must check the result before
        // using it.
        if (webView == null) {
            return null;
        } else {
            WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(true);//设置js可用
            setting.setCacheMode(WebSettings.LOAD_DEFAULT);
            setting.setAppCacheEnabled(true);
            setting.setLoadsImagesAutomatically(true);
            setting.setDomStorageEnabled(true);
            setting.setDefaultTextEncodingName("utf-8");
            return setting;
        }
    }

    protected final SchemeWebViewJsInterface getWebViewJsInterface() {
        // Created on first use only, so the delegate receives whatever webView held at that moment
        // and later reassignments are not passed to it.
        if (defJsInterface == null) {
            defJsInterface = new DefaultJsInterface(this, webView);
        }
        return defJsInterface;
    }

    /**
     * Handled here rather than forwarded, because ending the activity is this class's own job.
     */
    @Override
    @JavascriptInterface
    public void close() {
        Log.i("WebViewActivity close");
        this.finish();
    }

    @Override
    @JavascriptInterface
    public void gotoUri(String uriStr) {
        getWebViewJsInterface().gotoUri(uriStr);
    }

    @Override
    @JavascriptInterface
    public void gotoUriForResult(String uriStr, int requestCode) {
        getWebViewJsInterface().gotoUriForResult(uriStr, requestCode);
    }

    @Override
    @JavascriptInterface
    public void load(String url) {
        getWebViewJsInterface().load(url);
    }

    @Override
    @JavascriptInterface
    public void back() {
        getWebViewJsInterface().back();
    }

    @Override
    @JavascriptInterface
    public void loadJs(String name) {
        getWebViewJsInterface().loadJs(name);
    }

    @Override
    @JavascriptInterface
    public void showTips(String msg) {
        getWebViewJsInterface().showTips(msg);
    }

    @Override
    @JavascriptInterface
    public void open(String url) {
        getWebViewJsInterface().open(url);
    }

    @Override
    @JavascriptInterface
    public void showSDKWeb(String uriStr) {
        getWebViewJsInterface().showSDKWeb(uriStr);
    }

    @Override
    @JavascriptInterface
    public void showNoCloseSDKWeb(String uriStr) {
        getWebViewJsInterface().showNoCloseSDKWeb(uriStr);
    }

    @Override
    @JavascriptInterface
    public void showSDKWebWithHost(String uriStr, String host, boolean isShowClose) {
        getWebViewJsInterface().showSDKWebWithHost(uriStr, host, isShowClose);
    }

    /**
     * The cast holds because getWebViewJsInterface only ever returns the DefaultJsInterface it
     * created, and the method is final so subclasses cannot change that.
     */
    protected void evaluateJs(String js, ValueCallback vc) {
        ((DefaultJsInterface) getWebViewJsInterface()).evaluateJs(js, vc);
    }
}
