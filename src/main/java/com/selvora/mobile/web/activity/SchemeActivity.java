/*
 * Turns a URI from the launching intent, or a subclass default, into a web URL and shows it in a
 * full-screen, transparent WebView with a close button, a progress view and an error panel.
 * onCreate sets up the window before super.onCreate and inflates the views. It then calls the
 * onCreated hook, falls back to getDefaultUri, configures the WebView, builds the URL with
 * parseUrl, and either loads it or shows the error panel. The activity itself is exposed to page
 * scripts as a JavaScript interface. Its gotoUri method serves both scripts and links that leave
 * the first page's host, handing the URI to another activity. pageHost is captured once from the
 * first URL and decides which navigations stay inside the WebView.
 */
package com.selvora.mobile.web.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.mobile.utils.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class SchemeActivity extends WebViewActivity {
    /**
     * Intent extra key that gotoUri uses to copy the raw query string of an outgoing URI.
     */
    public static final String EXTRA_QUERY_PARAMS = "query_params";

    private View closeView;
    private View progressView;
    protected View errorView;
    /**
     * From the "target" extra; when set, it replaces the URI host for the default scheme in
     * parseUrl.
     */
    private String domain;
    protected int gameId;
    private Uri mUri;
    /**
     * Host of the URL loaded in onCreate; it stays null when that URL was empty.
     */
    private String pageHost;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Window features and flags are applied before super.onCreate and setContentView, because
        // Android rejects requestWindowFeature once content has been added.
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
        mUri = getIntent().getData();
        domain = getIntent().getStringExtra("target");
        // setupView must run before initWebView, which does nothing while the inherited webView
        // field is null.
        webView = setupView();
        gameId = Utils.getIntFromMateData(this, "YJSDK_GAME_ID");
        // Subclass hook; it runs before the getDefaultUri fallback, so mUri may still be null
        // here.
        onCreated(savedInstanceState);

        if (mUri == null) {
            mUri = getDefaultUri();
        }
        initWebView();
        String url = parseUrl();
        // parseUrl returns null when the URI has no scheme or host, including when getDefaultUri
        // also returned null.
        if (TextUtils.isEmpty(url)) {
            showErrorWeb("URL ERROR");
        } else {
            pageHost = Uri.parse(url).getHost();
            load(url);
        }
    }

    private WebView setupView() {
        // Layout and ids are resolved by name through getRes. The close view is optional, but the
        // error view and the webview are used later without null checks.
        setContentView(getRes().layout("yj_activity_web"));
        WebView wb = (WebView) findViewById(getRes().id("yj_webview"));
        errorView = findViewById(getRes().id("yj_error_network_view"));
        // The error panel starts hidden, and tapping it closes the activity through the same
        // listener as the close button.
        errorView.setVisibility(View.GONE);
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        };
        errorView.setOnClickListener(closeListener);
        closeView = findViewById(getRes().id("hx_web_close"));
        if (closeView != null) {
            closeView.setOnClickListener(closeListener);
        }
        progressView = findViewById(getRes().id("yj_webview_progress"));
        return wb;
    }

    protected void onCreated(Bundle savedInstanceState) {
    }

    protected void setCloseVisible(boolean show) {
        if (closeView != null) {
            closeView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected View getProgress() {
        return progressView;
    }

    protected String parseUrl() {
        String scheme = getScheme();
        String host = getHost();
        String url = null;
        if (scheme != null && host != null) {
            if (scheme.startsWith(SchemeWebViewJsInterface.DEFAULT_SCHMEM)) { //Default scheme
                if (useSSL()) { //https or http
                    scheme = "https";
                } else {
                    scheme = "http";
                }
                if (!TextUtils.isEmpty(domain)) {
                    host = domain;
                } else if (!host.endsWith(".com")) {
                    host = String.format("%s.com", host);
                }
            }
            // Uri.getPort gives -1 when no port is given, so the port part is added only for
            // explicit positive ports.
            url = String.format("%s://%s%s%s", scheme, host, getPort() > 0 ? ":" + getPort() : "", getPath());
            if (!TextUtils.isEmpty(getQuery())) {
                url = url + "?" + getQuery();
            }
        }
        return url;
    }

    protected String buildUrlWithParams(String url, Map<String, Object> params) {
        if (url == null) {
            return null;
        } else {
            String query = Utils.getUrlParamsByMap(params);
            int index = url.indexOf("?");
            if (index > -1) {
                url = url.substring(0, index);
            }
            url = url + "?" + query;
        }
        return url;
    }

    /**
     * Subclasses override this to make parseUrl produce https for the default scheme.
     */
    protected boolean useSSL() {
        return false;
    }

    private void initWebView() {
        if (webView != null) {
            webView.addJavascriptInterface(this, SchemeWebViewJsInterface.JS_INTERFACE_NAME);
            // A fully transparent background lets the translucent window show through until the
            // page draws.
            webView.setBackgroundColor(Color.parseColor("#00000000"));
            setupWebClient();
            setupWebSettings();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only replaces what getIntent returns. mUri and the loaded page keep the values from
        // onCreate.
        setIntent(intent);
    }

    private void setupWebClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在本页的域名内跳转，其他网页交给系统打开，不接触本页的 JS 接口
                if ((url.startsWith("http://") || url.startsWith("https://")) && TextUtils.equals(Uri.parse(url).getHost(), pageHost)) {
                    load(url);
                } else {
                    gotoUri(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request instead of proceeding.
                handler.cancel();
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // The WebView is swapped for the error panel, which shows the reported
                // description.
                showErrorWeb(error.getDescription());
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (getProgress() != null) {
                    getProgress().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (getProgress() != null) {
                    getProgress().setVisibility(View.GONE);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Returning true marks the alert as handled. The dialog cannot be cancelled, so
                // the script waits until its single button confirms the result.
                AlertDialog.Builder b = new AlertDialog.Builder(SchemeActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                b.setTitle("提示");
                b.setMessage(message);
                b.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
                b.setCancelable(false);
                b.create().show();
                return true;
            }
        });

    }

    protected void showErrorWeb(CharSequence error) {
        // The error panel is shown in place of the WebView. An empty text leaves whatever
        // description the panel already holds.
        errorView.setVisibility(View.VISIBLE);

        webView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(error)) {
            ((TextView) errorView.findViewById(ResLoader.get(this).id("gr_error_desc"))).setText(error);
        }
    }

    private void setupWebSettings() {
        // defaultSetting comes from the parent class. When it returns null, all these settings are
        // skipped.
        WebSettings setting = defaultSetting();
        if (setting != null) {
            setting.setJavaScriptCanOpenWindowsAutomatically(false);
            setting.setSupportMultipleWindows(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setting.setMediaPlaybackRequiresUserGesture(false);
            }
            setting.setDatabaseEnabled(true);
            setting.setGeolocationEnabled(true);
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
            setting.setSupportZoom(true);
            //不显示webview缩放按钮
            setting.setBuiltInZoomControls(true);
            setting.setDisplayZoomControls(false);
            setting.setAllowFileAccess(false);
            if (Build.VERSION.SDK_INT >= 16) {
                setting.setAllowUniversalAccessFromFileURLs(false);
            } else {
                // Below API 16 the setter is reached by reflection. Any failure is only printed,
                // leaving the platform default in place.
                try {
                    Class<?> clazz = setting.getClass();
                    Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                    if (method != null) {
                        method.invoke(setting, false);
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
    }

    /**
     * Used only when the launching intent carries no data URI. Returning null leads to the "URL
     * ERROR" panel.
     */
    protected Uri getDefaultUri() {
        return null;
    }

    /**
     * These getters are null-safe. getPort returns 0 without a URI and -1 when the URI has no
     * port, and both values fail the check in parseUrl.
     */
    protected final String getScheme() {
        return mUri == null ? null : mUri.getScheme();
    }

    protected final String getHost() {
        return mUri == null ? null : mUri.getHost();
    }

    protected final String getPath() {
        return mUri == null ? null : mUri.getPath();
    }

    protected final int getPort() {
        return mUri == null ? 0 : mUri.getPort();
    }

    protected final String getQuery() {
        return mUri == null ? null : mUri.getQuery();
    }

    protected final String getParam(String key) {
        return mUri == null ? null : mUri.getQueryParameter(key);
    }

    @Override
    @JavascriptInterface
    public void gotoUri(String uriStr) {
        Uri uri = Uri.parse(uriStr);
        if (uri.getScheme().equals(SchemeWebViewJsInterface.DEFAULT_SCHMEM)) {
            String url = String.format("%s://%s%s", uri.getScheme() + gameId, uri.getHost(), uri.getPath());
            if (!TextUtils.isEmpty(uri.getQuery())) {
                url = url + "?" + uri.getQuery();
            }
            uri = Uri.parse(url);
        }
        Intent action = new Intent(Intent.ACTION_VIEW, uri);
        if (!TextUtils.isEmpty(uri.getQuery())) {
            action.putExtra(EXTRA_QUERY_PARAMS, uri.getQuery());
        }

        final List<ResolveInfo> activities = getPackageManager().queryIntentActivities(action, 0);
        if (!activities.isEmpty()) {
            startActivity(action);
        } else {
            showTips("跳转路径不存在");
        }
    }
}
