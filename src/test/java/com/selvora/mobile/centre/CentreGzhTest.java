package com.selvora.mobile.centre;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CentreGzhTest extends CentreTestCase {

    /** 公众号页（304）：悬浮窗配置的公众号名与二维码 */
    @Test
    public void wechatAccountPage() throws Exception {
        AtomicBoolean qrAsked = new AtomicBoolean();
        server.handle("/gzh/qrcode.png", req -> {
            qrAsked.set("1001".equals(req.get("game_id")));
            return "";
        });
        GameActivity act = login("centre08");
        clickMenu(act, "gr_rbtn_float_gzh_left");
        settle();
        assertEquals("yjgame1001", text(latestDialogView(), "mh_gzh_name"));
        waitFor(qrAsked::get);
    }
}
