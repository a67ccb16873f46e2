package com.selvora.mobile;

import static org.junit.Assert.assertEquals;


import com.selvora.game.sdk.YJAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 未登录时支付：游戏收到 -181
 */
@RunWith(RobolectricTestRunner.class)
public class PayBeforeLoginTest extends PayTestCase {

    @Test
    public void payBeforeLoginAnswers181() throws Exception {
        GameActivity act = startGameInited();
        YJAPI.getInstance().pay(act, params(6));
        assertEquals(Integer.valueOf(-181), payResult());
    }
}
