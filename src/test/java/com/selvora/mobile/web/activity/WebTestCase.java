package com.selvora.mobile.web.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvora.common.ResLoader;
import com.selvora.platform.PlatformServer;

/**
 * 网页相关测试的公共部分（SDK 有静态单例：每个测试类只登录一次）
 */
public abstract class WebTestCase extends GameTestCase {

    static final String HOST = "http://127.0.0.1:" + PlatformServer.PORT;

    /** 游戏页面的 WebView */
    static WebView page(GameActivity act) {
        return act.getWebview().getWebView();
    }

    /** 页面看到的 AndroidCallBack */
    static WebViewJsInterfaceImp bridge(GameActivity act) {
        return (WebViewJsInterfaceImp) shadowOf(page(act)).getJavascriptInterface("AndroidCallBack");
    }

    /** 最近启动的 Activity（清掉更早的） */
    static Intent lastStarted(Activity act) {
        Intent last = shadowOf(act).getNextStartedActivity(); // 最近的在前
        while (shadowOf(act).getNextStartedActivity() != null) ;
        return last;
    }

    /** 网页 Activity 里 WebView 最后加载的地址 */
    static String loaded(Activity web, String idName) {
        return shadowOf((WebView) web.findViewById(ResLoader.get(web).id(idName))).getLastLoadedUrl();
    }

    /** 视图树里有这段文字 */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
