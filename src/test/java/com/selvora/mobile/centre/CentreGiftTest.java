package com.selvora.mobile.centre;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CentreGiftTest extends CentreTestCase {

    /** 礼包：列表（206）；已绑手机的用户领取需绑手机的礼包码（207），显示并复制到剪贴板 */
    @Test
    public void takeGiftCode() throws Exception {
        GameActivity act = startGameInited();
        addAccount("centre06", "pass01").phone = "13800000006";
        loginWith(act, "centre06", "pass01");
        View c = openCentre(act, "gr_rbtn_float_gift_left");
        ListView list = (ListView) view(c, "gr_listview_fragment_gift");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        click(list.getAdapter().getView(1, null, list), "gr_btn_getgift");
        waitFor(() -> server.games.get(1001).gifts.get(1).codes.containsKey("centre06"));
        settle();
        String code = server.games.get(1001).gifts.get(1).codes.get("centre06");
        View pop = latestDialogView();
        assertEquals(code, text(pop, "gr_tv_giftcode"));
        click(pop, "gr_getgiftcode_copy");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
