/*
 * Shows a payment page in a WebView, loaded with a Referer header, and reports the order through
 * sendAction when the screen closes. The "bg" extra selects how the page is shown: for Alipay, a
 * drawable overlay can cover the page, and the page's own script decides whether it stays covered.
 * Links with the alipay, weixin or mqqwpa prefixes are handed to external apps, and returning from
 * one finishes the activity. Injected JavaScript calls back into this activity through the
 * AndroidCallBack interface. The page client, the JavaScript callbacks and a delayed timer
 * coordinate through the isLoadedUri, isJudgeScript and isTimeShow flags.
 */
package com.selvora.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJState;
import com.selvora.mobile.utils.FileUtils;
import com.selvora.mobile.utils.Utils;
import com.selvora.mobile.utils.WebViewKeyBoard;
import com.selvora.mobile.web.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YJWebReActivity extends WebViewActivity {
    public final static String EXTRA_PAY_URL = "pay_url";
    public final static String EXTRA_ORDER_ID = "order_id";
    public final static String EXTRA_BACKGROUND = "bg";
    public final static String EXTRA_REFERER = "referer";
    public final static String BACKGROUND_UPMP = "upmp";
    public final static String BACKGROUND_WX = "weixin";
    public final static String BACKGROUND_ALIPAY = "alipay";
    private String mPath;
    private String mOrderId;
    /**
     * Overwritten in onCreate with the "bg" extra, so it is null when that extra is absent.
     */
    private String selectBgStr = "";

    private Dialog mProgressdialog = null;

    /**
     * Set when an external app accepted a link; the next onResume then finishes the activity.
     */
    private boolean isLoadedUri = false;

    private RelativeLayout mRelativeLayout;
    private TextView mTextBtnClose;
    /**
     * Set once getScriptCode has inspected the Alipay page script; isShowWebView then leaves the
     * overlay alone.
     */
    private boolean isJudgeScript = false;
    /**
     * Set when the 1500 ms timer fires; getScriptCode then ignores late script reports.
     */
    private boolean isTimeShow = false;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉信息栏
        setContentView(getRes().layout("yj_web_recharge"));
        WebViewKeyBoard.assistActivity(this);
        Intent intent = getIntent();
        mPath = intent.getStringExtra(EXTRA_PAY_URL);
        mOrderId = intent.getStringExtra(EXTRA_ORDER_ID);
        selectBgStr = intent.getStringExtra(EXTRA_BACKGROUND);
        webView = (WebView) findViewById(getRes().id("gr_web_recharge"));
        mRelativeLayout = (RelativeLayout) findViewById(getRes().id("gr_web_recharge_layout"));
        mTextBtnClose = (TextView) findViewById(getRes().id("gr_web_recharge_close"));
        // A transparent WebView lets the layout background behind it show through.
        webView.setBackgroundColor(0);
        mTextBtnClose.setVisibility(View.VISIBLE);
        // The progress dialog can be cancelled by the user; otherwise it is dismissed when the
        // page finishes or in finish().
        mProgressdialog = ProgressDialog
                .show(this, "", "加载中...", false, true);
        // getDrawableId also changes the WebView's visibility, so it must run after webView is
        // looked up.
        int id = getDrawableId(selectBgStr);//选择背景
        if (id == 0) {
            Log.i("bg", "enter ");
            mRelativeLayout.setBackgroundResource(getRes().color("yj_black"));
        } else {
            mRelativeLayout.setBackgroundResource(id);
            mRelativeLayout.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
        }
        WebSettings webSettings = this.defaultSetting();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // 缓存
        webSettings.setAppCachePath(FileUtils.getCachePath(this));
        // 20 * 1024 * 1024 = 20,971,520 bytes of app cache.
        webSettings.setAppCacheMaxSize(20 * 1024 * 1024);

        Map<String, String> additionalHttpHeaders = new HashMap<String, String>();
        String referer = intent.getStringExtra(EXTRA_REFERER);
        // An empty or missing referer falls back to the configured domain.
        if (TextUtils.isEmpty(referer)) {
            referer = YJState.get().getDomain();
        }
        additionalHttpHeaders.put("Referer", referer);
        webView.loadUrl(mPath, additionalHttpHeaders);

        // The activity itself is exposed as AndroidCallBack, and its @JavascriptInterface methods
        // receive the calls made by the injected scripts.
        webView.addJavascriptInterface(this, "AndroidCallBack");
        webView.setWebViewClient(new SampleWebViewClient());

        mTextBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

    /**
     * Returns a drawable id only for "alipay", choosing the portrait or landscape image from the
     * current configuration; "weixin", unknown values and empty input return 0. For example,
     * "alipay" in landscape gives yj_alipay_land and hides the WebView, while "weixin" leaves it
     * visible.
     */
    private int getDrawableId(String bg) {
        int result = 0;
        if (!TextUtils.isEmpty(bg)) {
            webView.setVisibility(View.VISIBLE);
            boolean isPort = true;
            Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            if (ori != Configuration.ORIENTATION_PORTRAIT) {//非竖屏
                isPort = false;
            }

            if (bg.equals(BACKGROUND_ALIPAY) && isPort) {
                result = getRes().drawable("yj_alipay_port");
            } else if (bg.equals(BACKGROUND_ALIPAY) && !isPort) {
                result = getRes().drawable("yj_alipay_land");
            } else if (bg.equals(BACKGROUND_WX)) {
            }
            if (result != 0) {
                webView.setVisibility(View.GONE);
            }
        }
        return result;
    }

    /**
     * Every exit path (back, the close button and returning from an external app) passes through
     * here, so the order callback is sent before the activity finishes.
     */
    @Override
    public void finish() {
        Log.i("YJWebReActivity finish");
        cancelProgressdialog();
        payCallback();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("YJWebReActivity onResume:" + isLoadedUri);
        if (isLoadedUri) {
            finish();
        }
    }

    private class SampleWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("url : " + url);
            // Returning true keeps the WebView from loading these links itself; if jumpUri reports
            // that no app took the link, the page is closed.
            if (url.startsWith("alipay") || url.startsWith("weixin") || (url.startsWith("mqqwpa"))) {// 支付宝、微信、QQ 链接交给外部应用打开

                isLoadedUri = Utils.jumpUri(YJWebReActivity.this, url, null);
                if (!isLoadedUri) {
                    Log.i("YJWebReActivity shouldOverrideUrlLoading isLoadedUri is false, close web page");
                    close();
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * 加载完成
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // For any non-empty bg, the first link is hooked to openImage, and for "weixin" the
            // first button is also hooked to close.
            if (!TextUtils.isEmpty(selectBgStr)) {
                loadOpenImageJS();
                if (selectBgStr.equals(BACKGROUND_WX)) {
                    loadCloseJS();
                }
            }
            // For Alipay, the overlay stays visible while the page's second script element is sent
            // back to getScriptCode; if the page has fewer than two scripts, the injected
            // expression fails in the page and only the timer decides.
            if (BACKGROUND_ALIPAY.equals(selectBgStr)) {
                mRelativeLayout.setVisibility(View.VISIBLE);
                try {
                    String str = String.format(
                            "javascript:window.%s.getScriptCode('<script>'+document.getElementsByTagName('script')[1].innerHTML+'</script>');",
                            "AndroidCallBack");
                    loadJs(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShowWebView();
                    }
                }, 1500);
            } else {
                mRelativeLayout.setVisibility(View.GONE);
            }
            cancelProgressdialog();
        }
    }

    /**
     * Marks the timeout as passed; the page is shown only if no script verdict arrived first.
     */
    private void isShowWebView() {
        Log.i("isShowWebView");
        isTimeShow = true;
        if (!isJudgeScript) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mRelativeLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void cancelProgressdialog() {
        try {
            if (mProgressdialog != null && mProgressdialog.isShowing()) {
                mProgressdialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JavaScript bridge calls arrive off the UI thread, so view changes are posted with
     * runOnUiThread. The pattern finds the first setTimeout(function(){...}, N); whose body may
     * span lines. For example, a body containing document.getElementById("payUrl").click() keeps
     * the overlay up and hides the page. isJudgeScript is set whether or not the pattern matches.
     */
    @JavascriptInterface
    public void getScriptCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            if (BACKGROUND_ALIPAY.equals(selectBgStr)) {
                if (isTimeShow) {
                    Log.i("isTimeShow, not need to get script code");
                    return;
                }
                try {
                    String regex = "setTimeout\\(function\\s*\\(\\)\\s*\\{((?:.|\\n)*?)\\}\\,\\s*\\d+\\)\\;";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(code);

                    if (matcher.find() && !TextUtils.isEmpty(matcher.group())) {
                        if (matcher.group().contains("(\"payUrl\").click()")) {
                            Log.i("find payUrl click");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mRelativeLayout.setVisibility(View.VISIBLE);
                                    webView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isJudgeScript = true;
            }
        }
    }

    /**
     * Triggered by the injected handler on the page's first link; it sends the order callback at
     * once.
     */
    @JavascriptInterface
    public void openImage(String img) {
        payCallback();
    }

    @JavascriptInterface
    public void pay_success() {
        Log.d("JavascriptInterface pay_success");
    }

    private void loadOpenImageJS() {
        final String jsString = "AndroidCallBack";
        String js = "(function(){var objs = document.getElementsByTagName(\"a\");objs[0].onclick=function(){window."
                + jsString + ".openImage(this.src);  }})()";
        js = String.format(js, jsString);
        loadJs(js);
    }

    private void loadCloseJS() {
        final String jsString = "AndroidCallBack";
        String js = "(function(){var objs = document.getElementsByTagName(\"button\");objs[0].onclick=function(){window."
                + jsString + ".close();}})()";
        js = String.format(js, jsString);
        loadJs(js);
    }

    /**
     * Sends nothing when there is no order id; otherwise action 303 carries the order id and the
     * bg value as the pay type.
     */
    private void payCallback() {
        if (!TextUtils.isEmpty(mOrderId)) {
            Bundle arguments = new Bundle();
            arguments.putString("ActionCode.Argument.order", mOrderId);
            arguments.putString("ActionCode.Argument.payType", selectBgStr);
            sendAction(303, arguments);
        }
    }

    @Override
    public void onBackPressed() {
        setBackground();
        finish();
    }

    /**
     * Every key is consumed, but only back does anything.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("OnKeyDown:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return true;
    }

    private void setBackground() {
        // API levels above 16 use setBackground; older levels use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 16) {
            webView.setBackground(null);
        } else {
            webView.setBackgroundDrawable(null);
        }
    }
}
