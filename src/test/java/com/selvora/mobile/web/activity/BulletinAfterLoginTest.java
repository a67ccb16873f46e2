package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selvora.game.sdk.YJAPI;
import com.selvora.mobile.dialog.YBulletinJDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 登录后公告：登录成功后显示，游戏照常进行；确定只关闭公告
 */
@RunWith(RobolectricTestRunner.class)
public class BulletinAfterLoginTest extends WebTestCase {

    @Test
    public void noticeAfterLoginShowsAndGameGoesOn() throws Exception {
        server.web.notices.put(2, BulletinBeforeLoginTest.notice("新服开启"));
        GameActivity act = startGameInited();
        addAccount("notice01", "secret1");
        loginWith(act, "notice01", "secret1");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YBulletinJDialog);
        YBulletinJDialog d = (YBulletinJDialog) ShadowDialog.getLatestDialog();
        assertEquals("新服开启|<p>新服开启内容</p>", BulletinBeforeLoginTest.shown(d));
        click(d.getWindow().getDecorView(), "yj_dialog_sure");
        assertFalse(d.isShowing());
        assertTrue(YJAPI.getInstance().isLogged());
    }
}
