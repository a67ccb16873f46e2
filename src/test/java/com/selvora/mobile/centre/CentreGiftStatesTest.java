package com.selvora.mobile.centre;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.selvora.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CentreGiftStatesTest extends CentreTestCase {

    /** 需绑手机的礼包先要求绑定（402 → 绑定手机）；已领过的礼包显示其礼包码 */
    @Test
    public void needBindAsksForPhoneAndTakenShowsCode() throws Exception {
        PlatformServer.Gift taken = new PlatformServer.Gift();
        taken.hd = "13";
        taken.name = "已领礼包";
        taken.eDate = "2027-12-31";
        taken.codes.put("centre10", "TAKEN0001");
        server.games.get(1001).gifts.add(taken);
        View c = openCentre(login("centre10"), "gr_rbtn_float_gift_left");
        ListView list = (ListView) view(c, "gr_listview_fragment_gift");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        click(list.getAdapter().getView(1, null, list), "gr_btn_getgift");
        settle();
        View tip = latestDialogView();
        assertEquals("为了您的账号安全，请绑定手机", text(tip, "gr_tip_dialogfragment_msg"));
        click(tip, "gr_tip_dialogfragment_confirm_btn");
        settleViews();
        assertEquals(View.VISIBLE, view(c, "gr_bindingphone_phone_edit").getVisibility());
        // 返回个人中心，从抽屉切到礼包的“已领取”
        click(c, "gr_title_bar_button_left");
        settleViews();
        click(c, "gr_personcenter_gift");
        settle();
        click(c, "gr_rbtn_gift_alreadygift");
        ListView takenList = (ListView) view(c, "gr_listview_fragment_gift");
        assertEquals(1, takenList.getAdapter().getCount());
        click(takenList.getAdapter().getView(0, null, takenList), "gr_btn_getgift");
        settle();
        click(c, "gr_btn_lookforgamecode");
        assertEquals("TAKEN0001", text(latestDialogView(), "gr_tv_giftcode"));
    }
}
