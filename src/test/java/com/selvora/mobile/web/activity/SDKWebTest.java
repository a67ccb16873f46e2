package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.selvora.common.ResLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * SDK 网页：页面上报角色后 showSDKWeb → Utils.openWebActivity → SDKWebActivity 带用户和角色参数加载；页面里的 dfgame 链接打开 SchemeActivity
 */
@RunWith(RobolectricTestRunner.class)
public class SDKWebTest extends WebTestCase {

    @Test
    public void webPageCarriesUserAndDfgameLinkOpensSchemePage() throws Exception {
        GameActivity act = startGameInited();
        addAccount("webuser01", "secret1");
        loginWith(act, "webuser01", "secret1");
        // 页面上报的角色留在网页参数里，带进 SDK 网页
        bridge(act).submitExtendData("3", "s3", "S3", "Quill", "5", "rq-5", "0", "0", "", "", "", "", "0", "0", "", "", "0", "", "0", "", "");
        bridge(act).showSDKWeb(HOST + "/act.html?from=game");
        Intent intent = lastStarted(act);
        SDKWebActivity web = Robolectric.buildActivity(SDKWebActivity.class, intent).setup().get();
        String url = loaded(web, "yj_webview");
        assertTrue(url, url.startsWith(HOST + "/act.html?from=game&game_id=1001&user_name=webuser01&user_id="
                + GameActivity.loginToken.getUserID() + "&sdk_session=" + GameActivity.loginToken.getToken()
                + "&role_id=rq-5&role_name=Quill&server_id=s3"));
        // 页内链接：同域名在页内打开，别的域名不在带 JS 接口的页内打开
        WebView view = web.findViewById(ResLoader.get(web).id("yj_webview"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/x.html");
        assertEquals(url, loaded(web, "yj_webview"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, HOST + "/next.html");
        assertEquals(HOST + "/next.html", loaded(web, "yj_webview"));
        // dfgame://… → dfgame1001://…（清单里 SchemeActivity 的 scheme），默认 http，主机补 .com
        web.gotoUri("dfgame://news/list?id=5");
        Intent link = lastStarted(web);
        assertEquals("dfgame1001://news/list?id=5", link.getDataString());
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        assertEquals("http://news.com/list?id=5", loaded(scheme, "yj_webview"));
    }
}
