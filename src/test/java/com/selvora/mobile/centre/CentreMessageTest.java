package com.selvora.mobile.centre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CentreMessageTest extends CentreTestCase {

    /** 消息：平台的列表（204），未读有红点；打开显示内容并在平台标为已读（205） */
    @Test
    public void messages() throws Exception {
        View c = openCentre(login("centre05"), "gr_rbtn_float_msg_left");
        ListView list = (ListView) view(c, "gr_listview_fragment_msg");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, view(row, "iv_msg_item_point").getVisibility());
        list.performItemClick(row, 0, 0);
        settleViews();
        WebView content = (WebView) view(c, "gr_tv_msg_content_detail");
        assertEquals("<p>欢迎来到游戏</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
        waitFor(() -> server.games.get(1001).messages.get(0).readBy.contains("centre05"));
        // 标为已读后重新取列表，红点消失
        waitFor(() -> view(list.getAdapter().getView(0, null, list), "iv_msg_item_point").getVisibility() == View.GONE);
    }
}
