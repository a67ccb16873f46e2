/*
 * Wraps the platform WebView as the system-kernel implementation of IWebView; instances come only
 * from create, tied to the hosting WebActivity, which supplies the UI thread for load and the
 * extras bundle. setupClient installs the clients that send navigation, resource requests and
 * page-finished events to the three handler fields; the fields are read at each event, so handlers
 * may be set before or after it. The chrome client drives the optional progress bar, shows JS
 * alerts and receives onActivityResult. dispose tears the view down for good.
 */
package com.selvora.mobile.web.wk.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selvora.common.Log;
import com.selvora.mobile.web.activity.WebActivity;
import com.selvora.mobile.web.handler.LoadResHandler;
import com.selvora.mobile.web.handler.OpenUrlHandler;
import com.selvora.mobile.web.handler.PageDoneHandler;
import com.selvora.mobile.web.response.ResResponse;
import com.selvora.mobile.web.wk.IWebView;
import com.selvora.mobile.web.wk.WebFileChooserClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 使用系统内核的 WebView
 */
public class OSWebView extends WebView implements IWebView {

    private static final String TAG = OSWebView.class.getSimpleName();
    private WebActivity mContext;

    private ProgressBar mLoadingBar;
    private WebViewJsInterface webViewJsInterface;

    private LoadResHandler mLoadResHandler;
    private OpenUrlHandler mOpenUrlHandler;
    private PageDoneHandler mPageDoneHandler;

    private WebFileChooserClient webFileChooserClient;

    /**
     * Sole way to build an instance, since the constructor is private.
     */
    public static OSWebView create(WebActivity ctx) {
        return new OSWebView(ctx);
    }

    private OSWebView(WebActivity ctx) {
        // Passing a null attribute set builds the view with default attributes, as when created in
        // code rather than inflated.
        super(ctx, null);

        mContext = ctx;
        // setMixedContentMode exists only from API 21, so older versions keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            WebSettings webSettings = getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

    }

    @Override
    public String getKitName() {
        return "os";
    }

    @Override
    public void setupClient() {

        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // The plugin gets the first chance, then the OpenUrlHandler; a true from
                    // either means the URL was consumed and nothing is loaded.
                    if (BasicPlugin.handle(mContext, url) ||
                            (null != mOpenUrlHandler && mOpenUrlHandler.handle(url))) {
                        return true;
                    }
                } catch (Exception e) {
                    // A throwing handler does not block navigation: control falls through to
                    // loading the URL here.
                    e.printStackTrace();
                }
                view.loadUrl(url);

                // Returning true for every URL keeps the platform from handling the navigation
                // itself; unclaimed URLs are still opened in this same view by the loadUrl call
                // above.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                // Without a LoadResHandler every request goes to the default loader.
                if (null != mLoadResHandler) {
                    ResResponse resp = null;
                    try {
                        resp = mLoadResHandler.handle(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A null response, including one left null because the handler threw, falls
                    // back to the normal network or cache load.
                    if (null != resp) {
                        return new WebResourceResponse(resp.getMime(),
                                resp.getCharSet(),
                                resp.getInput());
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs on each page finish, so a handler set later still sees subsequent pages.
                if (null != mPageDoneHandler) {
                    try {
                        mPageDoneHandler.handle(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        webFileChooserClient = new WebFileChooserClient(mContext, this) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs 0 to 100, matching the max set in addProgressBar; 100 hides the
                // bar, and any other value, say 40, makes a hidden bar visible and fills it to 40
                // of 100.
                if (newProgress == 100) {
                    if (mLoadingBar != null && View.INVISIBLE != mLoadingBar.getVisibility()) {
                        mLoadingBar.setVisibility(View.INVISIBLE);
                    }
                } else if (mLoadingBar != null) {
                    if (View.INVISIBLE == mLoadingBar.getVisibility()) {
                        mLoadingBar.setVisibility(View.VISIBLE);
                    }
                    mLoadingBar.setProgress(newProgress);
                }
            }

            // Returning true tells the WebView the alert is handled here; the page's script waits
            // until result.confirm is called.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, 5);
                builder.setTitle("Tips:");
                builder.setMessage("  " + message);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                // With cancel disabled, OK is the only way to dismiss the dialog, so the script is
                // always released through confirm.
                builder.setCancelable(false);
                builder.create().show();

                return true;
            }
        };

        // This client is also what onActivityResult forwards to, so file-chooser results are lost
        // if setupClient has not run.
        setWebChromeClient(webFileChooserClient);
    }

    @Override
    @SuppressLint("NewApi")
    public void defaultSetting() {

        // A fully transparent background lets whatever is behind the view show until the page
        // paints.
        setBackgroundColor(0x00000000);

        WebSettings lSetting = getSettings();

        // 使webview 可以运行 js
        lSetting.setJavaScriptEnabled(true);

        // 使webview 不能打开新窗口！！
        lSetting.setJavaScriptCanOpenWindowsAutomatically(false);
        // Together with the line above, script cannot open extra windows, so popups stay in this
        // view.
        lSetting.setSupportMultipleWindows(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            lSetting.setMediaPlaybackRequiresUserGesture(false);
        }

        lSetting.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置 缓存模式
        lSetting.setAppCacheEnabled(true);
        lSetting.setDatabaseEnabled(true);
        lSetting.setDomStorageEnabled(true);
        lSetting.setGeolocationEnabled(true);
        lSetting.setUseWideViewPort(true); // 关键点
        lSetting.setLoadWithOverviewMode(true);

        lSetting.setSupportZoom(true); // 支持缩放
        lSetting.setBuiltInZoomControls(true); // 设置出现缩放工具
        lSetting.setDisplayZoomControls(false); // 不显示放大缩小
        lSetting.setAllowFileAccess(true); // 允许文件读取
        lSetting.setLoadsImagesAutomatically(true); // 支持自动加载图片
        lSetting.setDefaultTextEncodingName("utf-8");// 设置编码格式

        // Below API 16 the setter is looked up by reflection; if it is missing or fails, the
        // exception is printed and the setting keeps its default.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            lSetting.setAllowUniversalAccessFromFileURLs(false);
        } else {

            try {
                Class<?> clsSetting = lSetting.getClass();
                Method method = clsSetting.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(lSetting, false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addJavascriptInterface(WebViewJsInterface webViewJsInterface) {

        this.webViewJsInterface = webViewJsInterface;

        // Page script reaches this object as window.AndroidCallBack; the platform exposes it from
        // the next page load onward.
        this.addJavascriptInterface(webViewJsInterface, "AndroidCallBack");
    }

    @Override
    public void setGROnClickListener(OnClickListener l) {
        this.setOnClickListener(l);
    }

    @Override
    public WebViewJsInterface getWebViewJsInterface() {
        return webViewJsInterface;
    }

    @Override
    public void setLoadResHandler(LoadResHandler handler) {
        mLoadResHandler = handler;
    }

    @Override
    public void setOpenUrlHandler(OpenUrlHandler handler) {
        mOpenUrlHandler = handler;
    }

    @Override
    public void setPageDoneHandler(PageDoneHandler handler) {
        mPageDoneHandler = handler;
    }

    /**
     * Forwards results only after setupClient has created the chrome client; earlier calls do
     * nothing.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (webFileChooserClient != null) {
            webFileChooserClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Bundle getExtras() {
        return mContext.getWebExtras();
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    @Override
    public void noScroll() {
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
    }

    /**
     * The bar's max is set to 100 to match WebView progress values, and the bar becomes a child of
     * this view so it overlays the page.
     */
    @Override
    public void addProgressBar(ProgressBar bar) {
        mLoadingBar = bar;
        mLoadingBar.setMax(100);
        addChild(bar);
    }

    @Override
    public void addChild(View child) {
        addView(child);
    }

    @Override
    public void removeChild(View child) {
        removeView(child);
    }

    @Override
    public void addTo(ViewGroup parent, ViewGroup.LayoutParams params) {
        this.setLayoutParams(params);
        parent.addView(this);
        Log.i("添加OSWebview");
    }

    @Override
    public void removeSelf() {
        ViewGroup parent = (ViewGroup) getParent();
        if (null != parent) {
            parent.removeView(this);
        }
    }

    @Override
    public void load(final String url) {
        // Posting to the UI thread lets load be called from any thread, since WebView calls must
        // happen on that thread.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    @Override
    public void runJS(String line) {
        // Unlike load, this calls loadUrl directly, so the caller must already be on the UI
        // thread.
        loadUrl("javascript:" + line);
    }

    @Override
    public void syncCookie() {
        // CookieSyncManager.getInstance throws IllegalStateException unless createInstance was
        // called earlier, so that must happen before this.
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean tryGoBack() {
        // Stays false when there is no history entry to go back to, letting the caller handle the
        // back action itself.
        boolean ret = false;

        do {
            if (this.canGoBack()) {
                goBack();
                ret = true;
            }
        } while (false);

        return ret;
    }

    @Override
    public void dispose() throws Exception {
        // The bar is detached and dropped first so progress callbacks that arrive during teardown
        // find no bar.
        if (null != mLoadingBar) {
            removeChild(mLoadingBar);
            mLoadingBar = null;
        }

        // Detaching from the parent comes before destroy, as the platform requires destroy on a
        // view no longer in the hierarchy; after destroy the instance must not be used again.
        removeSelf();
        stopLoading();
        getSettings().setJavaScriptEnabled(false);

        clearHistory();
        clearView();

        removeAllViews();
        destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
