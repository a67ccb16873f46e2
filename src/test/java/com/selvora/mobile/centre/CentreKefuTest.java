package com.selvora.mobile.centre;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        WebView web = (WebView) view(latestDialogView(), "gr_webview_online_service");
        assertEquals("http://127.0.0.1:18080/kf.html?gameid=1001&userName=centre07&roleId=", shadowOf(web).getLastLoadedUrl());
    }
}
