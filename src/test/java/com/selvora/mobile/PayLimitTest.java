package com.selvora.mobile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.selvora.game.sdk.YJAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 平台拒绝下单（ret -1，未成年人超额）：支付受限对话框，游戏收到 -150
 */
@RunWith(RobolectricTestRunner.class)
public class PayLimitTest extends PayTestCase {

    @Test
    public void minorOverTheLimitSeesPayLimitDialog() throws Exception {
        hourHere(12); // 未成年人：避开禁玩时段
        addAccount("payerkid", "pwd123").idcard = "110105201501010011";
        GameActivity act = startGameInited();
        loginWith(act, "payerkid", "pwd123");
        settle();
        YJAPI.getInstance().pay(act, params(60));
        waitFor(() -> payResult() != null);
        assertEquals(Integer.valueOf(-150), payResult());
        settle();
        assertEquals(act.getString(com.selvora.sdk.R.string.yj_pay_limit_content_text),
                ((TextView) view(latestDialogView(), "gr_tip_dialogfragment_msg")).getText().toString());
    }
}
