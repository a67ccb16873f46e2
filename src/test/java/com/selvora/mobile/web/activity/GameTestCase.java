package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selvora.common.ResLoader;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJToken;
import com.selvora.mobile.dialog.YJFirstAgreementDialog;
import com.selvora.platform.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * 测试公共部分：平台替身服务、作为游戏的 H5Activity（记下各回调）、初始化与界面操作
 */
public abstract class GameTestCase {

    /** 游戏：记下 SDK 回调的结果 */
    public static class GameActivity extends H5Activity {
        static volatile Integer initResult;
        static volatile YJToken loginToken;
        static volatile Integer payResult;
        static volatile boolean exited;
        static volatile int logouts;

        @Override
        public void onInitResult(int resultCode) {
            super.onInitResult(resultCode);
            initResult = resultCode;
        }

        @Override
        protected void onLoginSuccess(YJToken authResult) {
            loginToken = authResult;
        }

        @Override
        public void onPayResult(int resultCode) {
            payResult = resultCode;
        }

        @Override
        public void onExit() {
            exited = true;
        }

        @Override
        public void onLogoutSuccess() {
            logouts++;
            super.onLogoutSuccess();
        }
    }

    protected PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = new PlatformServer(PlatformServer.PORT).start();
        GameActivity.initResult = null;
        GameActivity.loginToken = null;
        GameActivity.payResult = null;
        GameActivity.exited = false;
        GameActivity.logouts = 0;
        // 设备的 ANDROID_ID（真机总有，Robolectric 默认为空）
        android.provider.Settings.Secure.putString(
                org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** 启动游戏并走完初始化：同意协议 → 授权 → 等待 onInitResult */
    protected GameActivity startGame() throws Exception {
        GameActivity act = launchGame();
        waitFor(() -> GameActivity.initResult != null);
        return act;
    }

    /** 启动游戏：同意协议 → 授权（不等初始化结果） */
    protected GameActivity launchGame() throws Exception {
        GameActivity act = Robolectric.buildActivity(GameActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement instanceof YJFirstAgreementDialog && agreement.isShowing()) {
            click(agreement.getWindow().getDecorView(), "yj_agreement_agree");
        }
        ShadowActivity.PermissionsRequest req = shadowOf(act).getLastRequestedPermission();
        if (req != null) {
            shadowOf(act.getApplication()).grantPermissions(req.requestedPermissions);
            int[] granted = new int[req.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, granted);
        }
        return act;
    }

    /** 启动游戏并初始化成功 */
    protected GameActivity startGameInited() throws Exception {
        GameActivity act = startGame();
        assertEquals(Integer.valueOf(0), GameActivity.initResult);
        return act;
    }

    /** 平台替身上已注册的账号 */
    protected PlatformServer.Account addAccount(String uname, String pwd) {
        PlatformServer.Account a = new PlatformServer.Account();
        a.uid = 20000 + server.accounts.size() + 1;
        a.uname = uname;
        a.pwd = pwd;
        a.regTime = "1767225600";
        server.accounts.put(uname, a);
        return a;
    }

    /** YJAPI.login → 登录框输入账号密码、勾选协议、点登录 → 等待游戏收到 token */
    protected void loginWith(GameActivity act, String uname, String pwd) throws Exception {
        int before = server.requested.size();
        YJAPI.getInstance().login(act);
        settle();
        View v = latestDialogView();
        type(v, "gr_account_login_account", uname);
        type(v, "gr_account_login_password", pwd);
        ((CheckBox) view(v, "gr_cb_agreement")).setChecked(true);
        click(v, "gr_account_login_log");
        waitFor(() -> GameActivity.loginToken != null);
        // 登录的后续（实名状态 → 悬浮窗或防沉迷）在主线程跑完，测试再往下走
        waitFor(() -> server.requested.lastIndexOf("/api/checkVerified.php") >= before);
        settle();
    }

    /** 等待后台请求与主线程任务，直到条件成立（最多约10秒） */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** 让进行中的请求与主线程任务跑完 */
    protected static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static View view(View root, String idName) {
        return root.findViewById(ResLoader.get(root.getContext()).id(idName));
    }

    protected static void click(View root, String idName) {
        view(root, idName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(View root, String idName, String text) {
        ((EditText) view(root, idName)).setText(text);
    }

    /** 最近显示的对话框的根视图 */
    protected static View latestDialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** 游戏收到的支付结果与退出（供其它包的测试读取） */
    protected static Integer payResult() {
        return GameActivity.payResult;
    }

    protected static boolean exited() {
        return GameActivity.exited;
    }

    /** 测试可改本地时区（hourHere），结束时还原 */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** 让本地时间为 hour 点（中午避开 22:00–07:59 的禁玩时段） */
    protected static void hourHere(int hour) {
        long day = 24L * 3600 * 1000;
        long offset = (hour * 3600 * 1000L - System.currentTimeMillis() % day + day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }
}
