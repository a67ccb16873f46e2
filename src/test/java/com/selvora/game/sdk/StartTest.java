package com.selvora.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 程序启动：清单中的 YJApplication 创建 SDKManager，配置来自三个 assets 文件与 meta-data
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAndReadsConfiguration() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof YJApplication);

        SDKManager manager = SDKManager.getManager();
        YJSDKParams params = manager.getSDKConfig();
        assertEquals("1.9.6", params.getSdkVersionCode());
        assertTrue(params.isLogDebug());
        assertTrue(params.isAllowRegister());
        assertEquals(10001, params.getInt("TOUTIAO_AID"));
        assertFalse(params.getBoolean("DATAPLAYER_MODE"));

        assertEquals("http://127.0.0.1:18080", manager.getHost("DOMAIN"));
        assertEquals("http://127.0.0.1:18080", manager.getHost("DOMAIN_PAY"));
        assertEquals("", manager.getHost("DOMAIN_TJ"));

        assertEquals(1001, manager.getMetaData().getInt("YJSDK_GAME_ID"));
        assertEquals("yj_sdk_key", manager.getMetaData().getString("YJSDK_SDK_KEY"));
    }
}
