package com.selvora.mobile;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.mobile.dialog.pay.YJPayHuaweiDialog;
import com.selvora.mobile.dialog.pay.YJPayOppoDialog;
import com.selvora.mobile.dialog.pay.YJPayVivoDialog;
import com.selvora.mobile.dialog.pay.YJPayXiaomiDialog;
import com.selvora.mobile.dialog.pay.YJPayYsdkDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 渠道支付框（华为、OPPO、vivo、小米、应用宝）各自能打开
 */
@RunWith(RobolectricTestRunner.class)
public class PayDialogsTest extends PayTestCase {

    @Test
    public void channelPayDialogsOpen() throws Exception {
        GameActivity act = startGameInited();
        SDKOrderParams order = new SDKOrderParams(params(6));
        order.orderID = "YJ1";
        order.paidAmount = "6";
        Dialog[] dialogs = {new YJPayHuaweiDialog(act, order), new YJPayOppoDialog(act, order), new YJPayVivoDialog(act, order),
                new YJPayXiaomiDialog(act, order), new YJPayYsdkDialog(act, order)};
        for (Dialog d : dialogs) {
            d.show();
            assertTrue(d.isShowing());
        }
    }
}
