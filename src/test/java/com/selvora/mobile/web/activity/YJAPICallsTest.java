package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * 其余 YJAPI 调用：协议地址、游戏登录地址、游戏ID、权限申请、屏幕方向、call(name, args)
 */
@RunWith(RobolectricTestRunner.class)
public class YJAPICallsTest extends WebTestCase {

    @Test
    public void urlsPermissionOrientationAndCall() throws Exception {
        GameActivity act = startGameInited();
        YJAPI api = YJAPI.getInstance();
        assertEquals(1001, api.getGameId());
        assertTrue(api.getAgreementUrl().startsWith(HOST + "/user_protocol.php?gameid=1001&gameversion=v1.0.0&sign="));
        addAccount("apiuser01", "secret1");
        loginWith(act, "apiuser01", "secret1");
        String login = api.getGameLoginUrl("2.0.1");
        assertTrue(login, login.startsWith(HOST + "/h5/login_skip.php?") && login.contains("gameversion=2.0.1")
                && login.contains("uid=" + GameActivity.loginToken.getUserID()) && login.contains("uname=apiuser01"));
        // 权限：游戏的回调在授权后收到自己的请求码
        int[] granted = {0};
        assertFalse(api.hasPermission(Manifest.permission.CAMERA));
        api.requestPermission(act, 42, code -> granted[0] = code, Manifest.permission.CAMERA);
        ShadowActivity.PermissionsRequest req = shadowOf(act).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, req.requestedPermissions[0]);
        assertEquals(0, granted[0]);
        shadowOf(act.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(42, granted[0]);
        assertTrue(api.hasPermission(Manifest.permission.CAMERA));
        // 屏幕方向：横屏记为 ActivityInfo 的横屏值（ControlCenterActivity 读取）
        api.setScreenOrientation(YJAPI.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, YJState.get().getScreenOrientation());
        // call：用户插件没列出的方法不执行；列出的 logout 执行
        assertNull(api.call("switchAccount", act));
        assertTrue(api.isLogged());
        api.call("logout", act);
        waitFor(() -> !api.isLogged());
    }
}
