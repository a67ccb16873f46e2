package com.selvora.game.sdk.net;

import com.selvora.game.sdk.YJState;
import com.selvora.mobile.utils.Utils;
import com.selvora.platform.PlatformServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * 测试共用：进程内启动平台替身，并像 SDKPresentImpl.initData 那样从域名配置（assets/yj_domain_config.properties）填好 YJState
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {
    protected static final int GAME_ID = 1001;
    protected static final String APP_KEY = "yj_app_key";
    protected static PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PlatformServer(PlatformServer.PORT).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void fillState() {
        Map<String, String> domains = Utils.getAssetPropConfig(RuntimeEnvironment.getApplication(), "yj_domain_config.properties");
        YJState.get().domain = domains.get("DOMAIN");
        YJState.get().msdkDomain = domains.get("DOMAIN_MSDK");
        YJState.get().payDomain = domains.get("DOMAIN_PAY");
        YJState.get().h5Domain = domains.get("DOMAIN_H5");
        YJState.get().sdkKey = "yj_sdk_key";
    }
}
