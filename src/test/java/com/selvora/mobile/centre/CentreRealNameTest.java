package com.selvora.mobile.centre;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CentreRealNameTest extends CentreTestCase {

    /** 实名认证（200）：平台记下身份证，首页显示已认证 */
    @Test
    public void realNameVerification() throws Exception {
        View c = openCentre(login("centre04"), "gr_rbtn_float_homepage_left");
        click(c, "gr_personal_center_fcm_layout");
        settleViews();
        type(c, "gr_realname_edit", "张三");
        type(c, "gr_idCard", "110101199001011237");
        click(c, "gr_fcm_confirm_btn");
        waitFor(() -> "110101199001011237".equals(server.account("centre04").idcard));
        settleViews();
        assertEquals("已认证", text(c, "gr_personal_center_fcm_status"));
    }
}
