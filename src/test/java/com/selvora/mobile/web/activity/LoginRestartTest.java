package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.mobile.dialog.YJLoginDialog;
import com.selvora.mobile.utils.YJSharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 新一次启动：上次勾了自动登录存下的账号直接登录，不弹登录框。
 * SDK 只在 YJAPI 首次创建时读存下的账号，所以单独一个类（一个 JVM），只这一个测试。
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRestartTest extends GameTestCase {

    @Test
    public void newStartLogsInWithSavedAccount() throws Exception {
        addAccount("player10", "secret10");
        // 上次启动留下的：登录框勾了自动登录时 SDK 存下的账号（YJSDK.showLoginDialog → setAutoLogin，setCurrentAccount → saveAccount）
        AccountInfo saved = new AccountInfo();
        saved.setName("player10");
        saved.setPassword("secret10");
        YJSharePreferences.setAutoLogin(RuntimeEnvironment.getApplication(), true);
        YJSharePreferences.saveAccount(RuntimeEnvironment.getApplication(), saved);
        GameActivity act = startGameInited();
        YJAPI.getInstance().login(act);
        waitFor(() -> GameActivity.loginToken != null);
        assertEquals("player10", GameActivity.loginToken.getUsername());
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof YJLoginDialog);
        }
    }
}
