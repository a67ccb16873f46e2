package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selvora.game.sdk.YJAPI;
import com.selvora.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 页面桥 AndroidCallBack：submitExtendData / pay / openCustomerService / callMethod
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeCallsTest extends WebTestCase {

    @Test
    public void pageReportsRolePaysOpensServiceAndCallsLogout() throws Exception {
        GameActivity act = startGameInited();
        addAccount("bridge02", "secret2");
        loginWith(act, "bridge02", "secret2");
        List<String> roles = new ArrayList<>();
        server.handle("/getUserInfo.php", req -> {
            roles.add(req.get("dataType") + ":" + req.get("roleName"));
            return "1";
        });
        WebViewJsInterfaceImp js = bridge(act);
        js.submitExtendData("3", "s1", "S1", "Hero", "12", "r1", "100", "0", "", "", "", "", "0", "0", "", "", "0", "", "0", "", "");
        js.pay("1", "60", "ext-7", "6", "p1", "Gem", "60 gems", "r1", "12", "Hero", "s1", "S1", "0");
        waitFor(() -> !server.orders.isEmpty() && !roles.isEmpty());
        assertEquals("[3:Hero]", roles.toString());
        PlatformServer.Order o = server.orders.values().iterator().next();
        assertEquals("bridge02 6 ext-7", o.uname + " " + o.money + " " + o.ext);
        // 在线客服页：加载平台给的客服地址
        js.openCustomerService(0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = lastStarted(act);
        YJOnlineActivity online = Robolectric.buildActivity(YJOnlineActivity.class, service).setup().get();
        assertEquals(HOST + "/kf.html?gameid=1001&userName=bridge02&roleId=", loaded(online, "gr_webview_online_service"));
        // callMethod → YJAPI.call → 用户插件的 logout（页面传不了 Activity，由桥补上）
        js.callMethod("logout", null);
        waitFor(() -> !YJAPI.getInstance().isLogged());
    }
}
