package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.selvora.game.sdk.YJAPI;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.platform.WebRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * 可选更新：登录前提示新版本，"稍后"继续登录
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest extends WebTestCase {

    /** 平台上的新版本 */
    static WebRoutes.Version offer(int state) {
        WebRoutes.Version v = new WebRoutes.Version();
        v.version = "v2.0.0";
        v.name = "yjgame";
        v.url = HOST + "/yjgame.apk";
        v.message = "新版本 v2.0.0：修复问题";
        v.state = state;
        return v;
    }

    @Test
    public void optionalUpdateLaterGoesOnToLogin() throws Exception {
        server.web.versions.put(1001, offer(1));
        GameActivity act = startGameInited();
        YJAPI.getInstance().login(act);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本 v2.0.0：修复问题", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YJLoginDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
