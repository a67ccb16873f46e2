package com.selvora.mobile;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.game.sdk.base.ActionListenerSet;
import com.selvora.mobile.dialog.pay.YJPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * 余额支付（扩展支付 101，动作 401）：到达 /api/expand/pay，计费替身拒绝
 */
@RunWith(RobolectricTestRunner.class)
public class PayBalanceTest extends PayTestCase {

    @Test
    public void balancePaymentIsRefusedByBilling() throws Exception {
        GameActivity act = loggedIn("payercoin");
        pay(act, 6);
        // 扩展组件提供余额支付（101）时 BaseSDK.pay 打开的支付框
        SDKOrderParams order = new SDKOrderParams(params(6));
        order.orderID = lastOrder();
        order.paidAmount = "6";
        YJPayDialog dialog = new YJPayDialog(act, order, 101);
        dialog.setActionListener(ActionListenerSet.get());
        dialog.show();
        View v = dialog.getWindow().getDecorView();
        click(v, "yj_pay_balance_rb");
        click(v, "gr_pay_gaore_pay_btn");
        click(latestDialogView(), "yj_btn_msg_tip_confirm");
        waitFor(() -> payResult() != null);
        assertEquals(Integer.valueOf(-150), payResult());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }
}
