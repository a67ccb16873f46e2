package com.selvora.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.selvora.mobile.centre.CentreTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** 个人中心的对话框形式（meta-data YJSDK_GAME_TYPE=1；SDK 启动时已读入 meta-data，这里两处都改） */
@RunWith(RobolectricTestRunner.class)
public class CentreDialogFormTest extends CentreTestCase {

    /** 菜单各项与首页各入口打开各自的对话框 */
    @Test
    public void dialogScreensOpen() throws Exception {
        GameActivity act = startGameInited();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("YJSDK_GAME_TYPE", 1);
        SDKManager.getManager().getMetaData().putInt("YJSDK_GAME_TYPE", 1);
        addAccount("centre09", "pass01");
        loginWith(act, "centre09", "pass01");
        opens(act, "gr_rbtn_float_msg_left", "gr_personcenter_fragment");
        opens(act, "gr_rbtn_float_gift_left", "gr_personcenter_fragment");
        opens(act, "gr_rbtn_float_suggest_left", "gr_kefu_phone_tv_dialog");
        assertEquals("400-800-1001", text(latestDialogView(), "gr_kefu_phone_tv_dialog"));
        assertEquals("800001001", text(latestDialogView(), "yj_tv_qq"));
        opens(act, "gr_rbtn_float_gzh_left", "mh_gzh_name");
        // 首页（未绑定手机时其上弹出绑定提示）：账号名与 id；提示确认后打开绑定手机
        opens(act, "gr_rbtn_float_homepage_left", "gr_tip_dialogfragment_msg");
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        View home = shown.get(shown.size() - 2).getWindow().getDecorView();
        assertEquals("centre09", text(home, "gr_current_account"));
        assertEquals(String.valueOf(server.account("centre09").uid), text(home, "df_tv_user_id"));
        click(latestDialogView(), "gr_tip_dialogfragment_confirm_btn");
        assertNotNull(view(latestDialogView(), "gr_bindingphone_phone_edit"));
        click(home, "gr_personal_center_changepwd_layout");
        assertNotNull(view(latestDialogView(), "gr_changepwd_old_pwd"));
        click(home, "gr_personal_center_fcm_layout");
        assertNotNull(view(latestDialogView(), "gr_idCard"));
    }

    private static void opens(GameActivity act, String item, String idInDialog) throws Exception {
        clickMenu(act, item);
        settle();
        assertNotNull(item, view(latestDialogView(), idInDialog));
    }
}
