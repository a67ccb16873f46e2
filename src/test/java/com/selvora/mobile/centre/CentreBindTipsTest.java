package com.selvora.mobile.centre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvora.mobile.activity.ControlCenterActivity;
import com.selvora.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CentreBindTipsTest extends CentreTestCase {

    /** 游戏配置要求绑定手机：登录后的提示确认后打开个人中心的绑定手机页 */
    @Test
    public void bindTipsAfterLoginOpenBindPhone() throws Exception {
        PlatformServer.Handler index = server.route("/api/game/index.php");
        server.handle("/api/game/index.php", req -> index.handle(req).replace("\"show_bind_phone\":false", "\"show_bind_phone\":true"));
        GameActivity act = login("centre11");
        waitFor(() -> view(latestDialogView(), "gr_tip_dialogfragment_confirm_btn") != null);
        assertEquals("为了您的账号安全，请绑定手机", text(latestDialogView(), "gr_tip_dialogfragment_msg"));
        click(latestDialogView(), "gr_tip_dialogfragment_confirm_btn");
        Intent intent = shadowOf(act).getNextStartedActivity();
        ControlCenterActivity centre = Robolectric.buildActivity(ControlCenterActivity.class, intent).setup().get();
        settleViews();
        assertNotNull(view(centre.getWindow().getDecorView(), "gr_bindingphone_phone_edit"));
    }
}
