package com.selvora.mobile;

import static org.junit.Assert.assertEquals;

import com.bytedance.applog.AppLog;
import com.selvora.mobile.activity.YJWebReActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 测试自己把订单标为已付：支付宝支付页关闭后 -153，头条收到购买事件
 */
@RunWith(RobolectricTestRunner.class)
public class PayPaidTest extends PayTestCase {

    @Test
    public void orderPaidByTheTestAnswers153AndReportsPurchase() throws Exception {
        GameActivity act = loggedIn("payer153");
        pay(act, 30);
        YJWebReActivity page = choose(act, "com.eg.android.AlipayGphone", "gr_pay_gaore_layout_alipay");
        server.markPaid(lastOrder());
        click(page.getWindow().getDecorView(), "gr_web_recharge_close");
        waitFor(() -> payResult() != null);
        assertEquals(Integer.valueOf(-153), payResult());
        // 商品号取下单回复的 productid（平台未给）
        waitFor(() -> AppLog.getEvents().contains("purchase content_type=game_currency_current_filter,content_name=60钻石,"
                + "content_id=,content_num=1,payment_channel=alipay,currency=¥,is_success=true,currency_amount=30"));
    }
}
