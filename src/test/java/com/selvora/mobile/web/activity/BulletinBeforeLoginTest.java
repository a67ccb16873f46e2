package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvora.game.sdk.YJAPI;
import com.selvora.mobile.dialog.YBulletinJDialog;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.platform.WebRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 登录前公告：公告框显示平台的公告，登录被拦下
 */
@RunWith(RobolectricTestRunner.class)
public class BulletinBeforeLoginTest extends WebTestCase {

    static WebRoutes.Notice notice(String title) {
        WebRoutes.Notice n = new WebRoutes.Notice();
        n.title = title;
        n.content = "<p>" + title + "内容</p>";
        return n;
    }

    /** 显示中的公告框里的标题和网页内容 */
    static String shown(YBulletinJDialog d) {
        View root = d.getWindow().getDecorView();
        WebView content = (WebView) view(root, "yj_webview_test");
        return ((TextView) view(root, "yj_dialog_title")).getText() + "|" + shadowOf(content).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void noticeBeforeLoginShowsAndHoldsLogin() throws Exception {
        server.web.notices.put(1, notice("停服维护"));
        GameActivity act = launchGame();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YBulletinJDialog);
        YBulletinJDialog d = (YBulletinJDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("停服维护|<p>停服维护内容</p>", shown(d));
        YJAPI.getInstance().login(act);
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof YJLoginDialog);
        assertNull(GameActivity.initResult);
    }
}
