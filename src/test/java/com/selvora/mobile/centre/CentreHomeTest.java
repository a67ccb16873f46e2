package com.selvora.mobile.centre;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.selvora.mobile.dialog.YJLoginDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CentreHomeTest extends CentreTestCase {

    /** 首页：账号名、绑定与实名状态；从个人中心注销，游戏收到注销结果（重新打开登录框） */
    @Test
    public void homeShowsStateAndLogsOut() throws Exception {
        GameActivity act = startGameInited();
        addAccount("centre01", "pass01").phone = "13800000001";
        loginWith(act, "centre01", "pass01");
        View c = openCentre(act, "gr_rbtn_float_homepage_left");
        assertEquals("centre01", text(c, "yj_tv_center_account_name"));
        assertEquals("已绑定", text(c, "gr_personal_center_changebindphone_status"));
        assertEquals("未认证", text(c, "gr_personal_center_fcm_status"));
        click(c, "gr_logout_account");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJLoginDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
