package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertTrue;

import com.selvora.game.sdk.YJAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 防沉迷：未成年人在 22:00–07:59 登录 → 登出并提示当前时段不能游戏
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionCurfewTest extends WebTestCase {

    @Test
    public void minorAtNightIsLoggedOutWithTimeLimitTip() throws Exception {
        hourHere(23);
        GameActivity act = startGameInited();
        addAccount("minor002", "secret1").idcard = "110101201501011234";
        loginWith(act, "minor002", "secret1");
        waitFor(() -> !YJAPI.getInstance().isLogged());
        settle();
        assertTrue(hasText(latestDialogView(), "当前时段不能进行游戏，请注意休息"));
    }
}
