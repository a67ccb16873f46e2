package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.selvora.game.sdk.base.BaseSDK;
import com.selvora.game.sdk.impl.YJDefaultUI;
import com.selvora.game.sdk.plugin.PluginEventHandler;
import com.selvora.sdk.SelvoraTouTiaoSDK;
import com.selvora.sdk.impl.YJSDKUIImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 初始化：H5Activity 启动 → 首次协议 → 同意 → 申请权限 → 设备号 → 公告 → 悬浮窗信息与登录类型 → 插件 → onInitResult
 */
@RunWith(RobolectricTestRunner.class)
public class H5InitTest extends GameTestCase {

    @Test
    public void initCompletesWithConfiguredUserPlugin() throws Exception {
        startGame();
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
        startGame();
        assertEquals(Integer.valueOf(0), GameActivity.initResult);
        // 登录类型 2：默认用户插件 YJDefaultUser，其 SDK 为 BaseSDK（H5 登录）
        assertSame(BaseSDK.class, PluginEventHandler.start().getActivityListener().getClass());
        assertTrue(PluginEventHandler.start().getPluginUI() instanceof YJDefaultUI);
    }

    @Test
    public void nonNumericLoginTypeFailsInit() throws Exception {
        server.handle("/member/state.php", req -> "abc");
        startGame();
        assertEquals(Integer.valueOf(-6), GameActivity.initResult);
    }
}
