/*
 * Shows a full-screen dialog with a title bar, a back button that dismisses it, a progress bar, an
 * error panel and a web view that loads one URL. setUrl stores the URL in the fragment arguments,
 * and getContentView reads it back, inflates the layout named by the SDK theme, finds the views
 * and passes them to initWebView before loading the page. initWebView installs the download, page
 * and chrome clients, which toggle the progress bar and swap the web view for the error panel when
 * loading fails.
 */
package com.selvora.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvora.mobile.widget.YJInnerViewOperator;

public class YJRegisterAgreementDialogFragment extends YJBaseFragment {
    private String url;
    private static final String ARGUMENT_URL = "YJRegisterAgreementDialogFragment.url";


    /**
     * Must be called before the fragment is shown. It replaces any existing arguments with a new
     * Bundle holding only the URL, and getContentView reads that Bundle back.
     */
    public void setUrl(String url) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_URL,url);
        setArguments(args);
    }

    @Override
    protected int getThemeStyle() {
        return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Requires setUrl to have run first, because the url field is filled only here, from the
        // arguments.
        url = getArguments().getString(ARGUMENT_URL);

        // The layout id comes from the current SDK theme, so every id looked up below must exist
        // in whichever agreement layout that theme names.
        View view = inflater.inflate(loadLayout(getSDKTheme().agreementLayout()), container);

        ProgressBar progressBar = (ProgressBar) view.findViewById(loadId("gr_web_load_progress"));

        View errorView = view.findViewById(loadId("gr_game_error_layout"));
        final WebView mWebView = (WebView) view.findViewById(loadId("gr_webview_register_agreement"));

        TextView mBackBtn = (TextView) view.findViewById(loadId("gr_title_bar_button_left"));
        TextView mTitle = (TextView) view.findViewById(loadId("gr_title_bar_title"));
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTitle.setText("服务协议");

        mWebView.getSettings().setJavaScriptEnabled(true);
        // A colour value of 0 is fully transparent, so the dialog background shows until the page
        // paints.
        mWebView.setBackgroundColor(0);
        mWebView.requestFocus();
        mWebView.setVerticalScrollBarEnabled(true);

        // Clients are installed before loadUrl so that the first page's progress and errors reach
        // them.
        initWebView(errorView, mWebView, progressBar, true);

        mWebView.loadUrl(url);

        return view;
    }
    /**
     * Hides the error panel, then returns early if webView is null. Otherwise it shows the web
     * view and installs its listeners. The listeners capture errorView and progressBar, so these
     * must stay valid for as long as the web view can load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(final View errorView, final WebView webView,
                     final ProgressBar progressBar,  boolean openJavaScript) {
        errorView.setVisibility(View.GONE);
        if (null == webView) {
            return;
        }

        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // 启动一个带有VIEW动作的intent来调用下载，前提是已经安装了来处理指定URL的应用程序
                Uri localUri = Uri.parse(url);
                // Downloads are not handled inside the WebView but passed to an ACTION_VIEW
                // intent. startActivity throws ActivityNotFoundException when no installed app
                // handles the URL.
                Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
                webView.getContext().startActivity(localIntent);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default result lets the WebView load every followed link itself,
                // inside this dialog.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses any page whose certificate fails validation, so such a page
                // never loads.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the web view is hidden and the error panel shows the platform's
                // description text. Tapping the panel calls close() rather than dismiss().
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                TextView errorDesc = (TextView) errorView.findViewById(loadId("gr_error_desc"));
                errorDesc.setText(description);
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        close();
                    }
                });

                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                YJInnerViewOperator.getInstance().init(null);
                super.onCloseWindow(window);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress from 0 to 99 shows the bar, and 100 hides it. For example, 45 keeps the
                // bar visible and 100 removes it once the page finishes.
                if (newProgress >= 0 && newProgress < 100) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        };
        webView.setWebChromeClient(wvcc);
    }
}
