package com.selvora.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.bytedance.applog.AppLog;
import com.selvora.game.sdk.YJAPI;
import com.selvora.mobile.web.activity.GameTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 头条上报：账号注册后的注册事件，登录后的用户 ID
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterLoginReportTest extends GameTestCase {

    @Test
    public void registerAndLoginAreReported() throws Exception {
        GameActivity act = startGameInited();
        YJAPI.getInstance().login(act);
        settle();
        click(latestDialogView(), "gr_account_login_reg");
        settle();
        // 默认是手机注册，切到账号注册
        click(latestDialogView(), "yj_layout_account_register");
        settle();
        View v = latestDialogView();
        type(v, "gr_account_register_account_dialog", "newplayer1");
        type(v, "gr_account_register_password_dialog", "pwd12345");
        type(v, "et_account_register_confirm_password", "pwd12345");
        ((CheckBox) view(v, "gr_cbox_register_agreement")).setChecked(true);
        click(v, "gr_account_register_log_dialog");
        waitFor(() -> AppLog.getUserUniqueID() != null);
        assertTrue(AppLog.getEvents().contains("register method=register,is_success=true"));
        assertEquals(String.valueOf(server.account("newplayer1").uid), AppLog.getUserUniqueID());
    }
}
