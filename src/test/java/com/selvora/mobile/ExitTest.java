package com.selvora.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.selvora.game.sdk.YJAPI;
import com.selvora.mobile.web.activity.GameTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 退出：YJAPI.exit → 退出框（YJExitDialogFragment）→ 取消则游戏继续，确认则游戏收到 onExit
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTest extends GameTestCase {

    @Test
    public void cancelKeepsTheGameAndConfirmExits() throws Exception {
        GameActivity act = startGameInited();
        YJAPI.getInstance().exit(act);
        settle();
        Dialog first = ShadowDialog.getLatestDialog();
        click(latestDialogView(), "gr_exit_cencal");
        settle();
        assertFalse(first.isShowing());
        assertFalse(exited());
        assertFalse(act.isFinishing());

        YJAPI.getInstance().exit(act);
        settle();
        click(latestDialogView(), "gr_exit_sure");
        waitFor(() -> exited());
        assertTrue(exited());
    }
}
