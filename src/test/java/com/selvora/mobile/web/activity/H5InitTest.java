package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.selvora.common.ResLoader;
import com.selvora.game.sdk.base.BaseSDK;
import com.selvora.game.sdk.impl.YJDefaultUI;
import com.selvora.game.sdk.plugin.PluginEventHandler;
import com.selvora.mobile.dialog.YJFirstAgreementDialog;
import com.selvora.platform.PlatformServer;
import com.selvora.sdk.SelvoraTouTiaoSDK;
import com.selvora.sdk.impl.YJSDKUIImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * 初始化：H5Activity 启动 → 首次协议 → 同意 → 申请权限 → 设备号 → 公告 → 悬浮窗信息与登录类型 → 插件 → onInitResult
 */
@RunWith(RobolectricTestRunner.class)
public class H5InitTest {

    /** 游戏：记下 onInitResult 的结果 */
    public static class GameActivity extends H5Activity {
        static volatile Integer initResult;

        @Override
        public void onInitResult(int resultCode) {
            super.onInitResult(resultCode);
            initResult = resultCode;
        }
    }

    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer(PlatformServer.PORT).start();
        GameActivity.initResult = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void runInit() throws Exception {
        GameActivity act = Robolectric.buildActivity(GameActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof YJFirstAgreementDialog);
        agreement.findViewById(ResLoader.get(act).id("yj_agreement_agree")).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest req = shadowOf(act).getLastRequestedPermission();
        shadowOf(act.getApplication()).grantPermissions(req.requestedPermissions);
        int[] granted = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, granted);

        for (int i = 0; i < 200 && GameActivity.initResult == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void initCompletesWithConfiguredUserPlugin() throws Exception {
        runInit();
        assertEquals(Integer.valueOf(0), GameActivity.initResult);
        // yj_plugin_config.xml 的用户插件 SDKUser → SelvoraTouTiaoSDK，界面 YJSDKUIImpl
        PluginEventHandler handler = PluginEventHandler.start();
        assertTrue(handler.isInitOK());
        assertSame(SelvoraTouTiaoSDK.getInstance(), handler.getActivityListener());
        assertTrue(handler.getPluginUI() instanceof YJSDKUIImpl);
        assertTrue(AppLog.getEvents().contains("init aid=10001,channel=100"));
    }

    @Test
    public void h5LoginTypeUsesDefaultUserPlugin() throws Exception {
        server.handle("/member/state.php", req -> "2");
        runInit();
        assertEquals(Integer.valueOf(0), GameActivity.initResult);
        // 登录类型 2：默认用户插件 YJDefaultUser，其 SDK 为 BaseSDK（H5 登录）
        assertSame(BaseSDK.class, PluginEventHandler.start().getActivityListener().getClass());
        assertTrue(PluginEventHandler.start().getPluginUI() instanceof YJDefaultUI);
    }

    @Test
    public void nonNumericLoginTypeFailsInit() throws Exception {
        server.handle("/member/state.php", req -> "abc");
        runInit();
        assertEquals(Integer.valueOf(-6), GameActivity.initResult);
    }
}
