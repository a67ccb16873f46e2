package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.net.utils.DateTool;
import com.selvora.mobile.utils.YJSharePreferences;
import com.selvora.platform.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 防沉迷：未成年人今日时长已用完时登录 → 只登出一次并提示
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTimeUsedUpTest extends WebTestCase {

    @Test
    public void minorWhoseTimeIsUsedUpIsLoggedOutOnce() throws Exception {
        hourHere(12);
        PlatformServer.Account minor = addAccount("minor003", "secret1");
        minor.idcard = "110101201501011234";
        // 今日已玩满 3 小时（节假日上限）
        String today = DateTool.getFormatDateTime(System.currentTimeMillis());
        YJSharePreferences.save(RuntimeEnvironment.getApplication(), "yj_last_online_time" + minor.uid + "_" + today, 3 * 3600 * 1000L);
        GameActivity act = startGameInited();
        loginWith(act, "minor003", "secret1");
        waitFor(() -> !YJAPI.getInstance().isLogged());
        settle();
        assertEquals(1, GameActivity.logouts);
        assertTrue(hasText(latestDialogView(), "您已达到今日游戏时长上限，请注意休息"));
    }
}
