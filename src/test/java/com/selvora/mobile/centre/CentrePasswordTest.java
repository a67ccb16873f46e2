package com.selvora.mobile.centre;

import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CentrePasswordTest extends CentreTestCase {

    /** 修改密码（203）：原密码错时显示平台的提示；改后新密码能登录，旧密码不能 */
    @Test
    public void changePassword() throws Exception {
        GameActivity act = login("centre03");
        View c = openCentre(act, "gr_rbtn_float_homepage_left");
        click(c, "gr_personal_center_changepwd_layout");
        settleViews();
        type(c, "gr_changepwd_old_pwd", "wrong99");
        type(c, "gr_changepwd_new_pwd", "newpass3");
        type(c, "gr_changepwd_confirm_pwd", "newpass3");
        click(c, "gr_changepwd_confirm_btn");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(c, "gr_changepwd_old_pwd", "pass01");
        click(c, "gr_changepwd_confirm_btn");
        waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        settleViews();
        click(c, "gr_logout_account");
        waitFor(() -> view(latestDialogView(), "gr_account_login_account") != null);
        View d = latestDialogView();
        type(d, "gr_account_login_account", "centre03");
        type(d, "gr_account_login_password", "pass01");
        ((CheckBox) view(d, "gr_cb_agreement")).setChecked(true);
        click(d, "gr_account_login_log");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(d, "gr_account_login_password", "newpass3");
        click(d, "gr_account_login_log");
        waitFor(() -> Collections.frequency(server.tokens.values(), "centre03") == 2);
    }
}
