package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;

import com.selvora.game.sdk.YJAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 强制更新：没有"稍后"，对话框不可取消；"立即更新"由 YJDownloadManager 下载并显示进度，登录不继续
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest extends WebTestCase {

    @Test
    public void forcedUpdateKeepsDialogAndNowDownloadsWithProgress() throws Exception {
        server.web.versions.put(1001, VersionUpdateTest.offer(3));
        GameActivity act = startGameInited();
        YJAPI.getInstance().login(act);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager dm = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request req = shadowOf(dm).getRequest(0);
        assertEquals(HOST + "/yjgame.apk", shadowOf(req).getUri().toString());
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(progress.findViewById(com.selvora.common.ResLoader.get(act).id("gr_version_update")));
        assertTrue(progress.isShowing());
        settle();
        assertNull(GameActivity.loginToken);
        // 下载完成后打开安装界面：包经 FileProvider 的 content 地址交出
        Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        act.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID))));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
    }
}
