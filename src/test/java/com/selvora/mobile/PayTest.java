package com.selvora.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvora.game.sdk.YJAPI;
import com.selvora.mobile.activity.YJWebReActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 支付：YJAPI.pay → 支付类型 → 下单 → YJPayDialog → 微信 → YJWebReActivity 打开支付页 → 关闭后查询订单 → 未支付 -152
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends PayTestCase {

    @Test
    public void unpaidOrderAnswers152() throws Exception {
        GameActivity act = loggedIn("payer152");
        // 支付类型回复为空的一次支付不挡住之后的支付
        server.replyNext("");
        YJAPI.getInstance().pay(act, params(6));
        settle();
        pay(act, 6);
        assertEquals("6", ((TextView) view(latestDialogView(), "gr_pay_paymoney_gaore")).getText().toString());
        YJWebReActivity page = choose(act, "com.tencent.mm", "gr_pay_gaore_layout_wechat");
        String order = lastOrder();
        WebView web = (WebView) view(page.getWindow().getDecorView(), "gr_web_recharge");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("orderid=" + order + "&type=wechat"));
        click(page.getWindow().getDecorView(), "gr_web_recharge_close");
        waitFor(() -> payResult() != null);
        assertEquals(Integer.valueOf(-152), payResult());
        assertFalse(server.orders.get(order).paid);
    }
}
