package com.selvora.mobile.centre;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CentreBindPhoneTest extends CentreTestCase {

    /** 绑定手机：取验证码（201）、绑定（202），首页显示已绑定 */
    @Test
    public void bindPhone() throws Exception {
        View c = openCentre(login("centre02"), "gr_rbtn_float_homepage_left");
        click(c, "gr_personal_center_changebindphone_layout");
        settleViews();
        type(c, "gr_bindingphone_phone_edit", "13800000002");
        click(c, "gr_bindingphone_phone_Btn");
        waitFor(() -> server.smsCode("13800000002") != null);
        type(c, "gr_bindingphone_code_edit", server.smsCode("13800000002"));
        click(c, "gr_bindingphone_code_btn");
        waitFor(() -> "13800000002".equals(server.account("centre02").phone));
        settleViews();
        assertEquals("已绑定", text(c, "gr_personal_center_changebindphone_status"));
    }
}
