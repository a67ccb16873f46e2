package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.selvora.game.sdk.YJAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * H5 页面桥 AndroidCallBack：login / showAd（页面回调）/ loadUrl / logout
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest extends WebTestCase {

    @Test
    public void pageLogsInShowsAdOpensWebAndLogsOut() throws Exception {
        GameActivity act = startGameInited();
        addAccount("bridge01", "secret1");
        WebViewJsInterfaceImp js = bridge(act);
        // 页面 login → 登录框 → 登录成功后页面加载游戏登录地址
        js.login();
        settle();
        View v = latestDialogView();
        type(v, "gr_account_login_account", "bridge01");
        type(v, "gr_account_login_password", "secret1");
        ((CheckBox) view(v, "gr_cb_agreement")).setChecked(true);
        click(v, "gr_account_login_log");
        waitFor(() -> GameActivity.loginToken != null);
        String url = shadowOf(page(act)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(HOST + "/h5/login_skip.php?") && url.contains("uname=bridge01"));
        // 页面 showAd → 广告 SDK → 页面设的回调函数
        js.setCallbackFunction(1100, "onAdLoaded");
        js.showAd(1, "p1", 0);
        waitFor(() -> "javascript:onAdLoaded()".equals(shadowOf(page(act)).getLastLoadedUrl()));
        // 页面 loadUrl → SDKWebActivity
        js.loadUrl(HOST + "/act.html");
        Intent web = lastStarted(act);
        assertEquals(SDKWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HOST + "/act.html", web.getStringExtra(SDKWebActivity.SDK_LOAD_URL));
        // 页面 logout → 登出，页面回到背景页
        js.logout();
        waitFor(() -> !YJAPI.getInstance().isLogged());
        assertEquals("file:///android_asset/background.html", shadowOf(page(act)).getLastLoadedUrl());
    }
}
