package com.selvora.mobile.centre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;

import com.selvora.mobile.web.activity.YJOnlineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class CentreKefuTest extends CentreTestCase {

    /** 客服：电话、QQ 与在线客服来自平台的客服数据（215）；在线客服页打开客服地址 */
    @Test
    public void customerService() throws Exception {
        GameActivity act = login("centre07");
        View c = openCentre(act, "gr_rbtn_float_suggest_left");
        assertEquals(View.VISIBLE, view(c, "yj_tv_qq").getVisibility());
        click(c, "gr_consumer_hotline");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:400-800-1001", dial.getDataString());
        click(c, "gr_online_service");
        settle();
        String url = "http://127.0.0.1:18080/kf.html?gameid=1001&userName=centre07&roleId=";
        WebView web = (WebView) view(latestDialogView(), "gr_webview_online_service");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // 横屏时在线客服是 YJOnlineActivity
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        click(c, "gr_online_service");
        Intent online = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        YJOnlineActivity page = Robolectric.buildActivity(YJOnlineActivity.class, online).setup().get();
        web = (WebView) view(page.getWindow().getDecorView(), "gr_webview_online_service");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
