package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.base.BaseSDK;
import com.selvora.game.sdk.plugin.PluginEventHandler;
import com.selvora.mobile.utils.Utils;
import com.selvora.platform.PlatformServer;
import com.selvora.sdk.YJSDKUI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录与账号：游戏调用 YJAPI.login → 各界面 → 平台替身 → 游戏收到 token
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends GameTestCase {

    /** 本测试发到 passport.php 的 do */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private GameActivity act;

    @Before
    public void recordPassport() throws Exception {
        // YJAPI.login 挡 500ms 内的连点（Utils.lastClickTime 是静态的，Robolectric 的时钟每个测试重来）
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        final PlatformServer.Handler passport = server.route("/member/passport.php");
        server.handle("/member/passport.php", req -> {
            calls.add(req.get("do"));
            return passport.handle(req);
        });
        act = startGameInited();
    }

    /** SDK 单例跨测试保留登录状态：测试后注销并关掉登录框 */
    @After
    public void logoutLeftover() throws Exception {
        settle();
        if (YJAPI.getInstance().isLogged()) {
            YJAPI.getInstance().logout(act);
            waitFor(() -> !YJAPI.getInstance().isLogged());
        }
        settle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    @Test
    public void loginWithAccountAndPassword() throws Exception {
        PlatformServer.Account a = addAccount("player01", "secret01");
        tick();
        loginWith(act, "player01", "secret01");
        assertTrue(GameActivity.loginToken.isSuc());
        assertTrue(YJAPI.getInstance().isLogged());
        assertEquals(String.valueOf(a.uid), YJAPI.getInstance().getUid());
        // 清单的 versionName 进游戏地址的 gameversion
        assertEquals(YJAPI.getInstance().getGameLoginUrl("1.0.0"),
                shadowOf(act.getWebview().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void wrongPasswordShowsServerMessageOnLoginScreen() throws Exception {
        addAccount("player02", "secret02");
        submitLogin("player02", "wrongpwd");
        assertTrue(calls.contains("login"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNotNull(screen("gr_account_login_log"));
        assertNull(GameActivity.loginToken);
    }

    @Test
    public void tooShortAccountIsRefusedBeforeRequest() throws Exception {
        submitLogin("abc", "secret03");
        assertFalse(calls.contains("login"));
        assertNotNull(screen("gr_account_login_log"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("6"));
    }

    @Test
    public void guestLoginShowsNewAccount() throws Exception {
        openLogin();
        click(screen("yj_tv_login_guest_tip"), "yj_tv_login_guest_tip");
        waitFor(() -> GameActivity.loginToken != null && screen("yj_et_account") != null);
        String uname = GameActivity.loginToken.getUsername();
        View show = screen("yj_et_account");
        assertEquals(uname, text(show, "yj_et_account"));
        assertEquals(server.account(uname).pwd, text(show, "yj_et_password"));
        assertTrue(calls.contains("fastreg"));
    }

    @Test
    public void registerByAccount() throws Exception {
        openRegister();
        click(screen("yj_layout_account_register"), "yj_layout_account_register");
        View v = screen("gr_account_register_log_dialog");
        type(v, "gr_account_register_account_dialog", "newuser04");
        type(v, "gr_account_register_password_dialog", "secret04");
        type(v, "et_account_register_confirm_password", "secret04");
        ((CheckBox) view(v, "gr_cbox_register_agreement")).setChecked(true);
        click(v, "gr_account_register_log_dialog");
        waitFor(() -> GameActivity.loginToken != null);
        assertEquals("newuser04", GameActivity.loginToken.getUsername());
        assertEquals("secret04", server.account("newuser04").pwd);
    }

    @Test
    public void registerByPhoneThenLoginByPhoneCode() throws Exception {
        // 手机注册：注册框 101（YJSDKUIImpl.showRegisterDialog）
        ((YJSDKUI) PluginEventHandler.start().getPluginUI()).showRegisterDialog(act, 101, null);
        settle();
        View v = screen("yj_btn_register_phone");
        type(v, "yj_et_register_phone", "13800000005");
        click(v, "yj_btn_get_verify_code");
        waitFor(() -> server.smsCode("13800000005") != null);
        type(v, "yj_et_register_code", server.smsCode("13800000005"));
        type(v, "yj_et_register_password", "secret05");
        ((CheckBox) view(v, "gr_cbox_register_agreement")).setChecked(true);
        click(v, "yj_btn_register_phone");
        waitFor(() -> GameActivity.loginToken != null);
        assertEquals("13800000005", GameActivity.loginToken.getUsername());
        // 手机验证码登录
        settle();
        YJAPI.getInstance().logout(act);
        waitFor(() -> !YJAPI.getInstance().isLogged());
        GameActivity.loginToken = null;
        phoneLogin("13800000005", null);
        waitFor(() -> GameActivity.loginToken != null);
        assertEquals("13800000005", GameActivity.loginToken.getUsername());
    }

    @Test
    public void wrongSmsCodeDoesNotLogIn() throws Exception {
        phoneLogin("13800000006", "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNotNull(screen("yj_btn_register_phone"));
        assertNull(GameActivity.loginToken);
        assertNull(server.account("13800000006"));
    }

    @Test
    public void findPasswordThenLogin() throws Exception {
        addAccount("player07", "oldpwd07").phone = "13800000007";
        openLogin();
        click(screen("gr_login_forget_password"), "gr_login_forget_password");
        View f = screen("gr_account_forgetpwd_log_dialog");
        type(f, "gr_forgetpwd_phone_dialog", "13800000007");
        click(f, "gr_getcode_forgetpwd_dialog");
        waitFor(() -> server.smsCode("13800000007") != null);
        type(f, "gr_code_forgetpwd_dialog", server.smsCode("13800000007"));
        click(f, "gr_account_forgetpwd_log_dialog");
        waitFor(() -> screen("yj_lv_bound_account") != null
                && ((ListView) view(screen("yj_lv_bound_account"), "yj_lv_bound_account")).getCount() == 1);
        ListView list = (ListView) view(screen("yj_lv_bound_account"), "yj_lv_bound_account");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("player07", text(row, "yj_tv_item_bound_account"));
        click(row, "yj_tv_item_bound_account");
        View s = screen("gr_setpwd_log_dialog");
        type(s, "gr_setpwd_account_dialog", "newpwd07");
        type(s, "gr_setpwd_password_dialog", "newpwd07");
        click(s, "gr_setpwd_log_dialog");
        waitFor(() -> GameActivity.loginToken != null);
        assertEquals("player07", GameActivity.loginToken.getUsername());
        assertEquals("newpwd07", server.account("player07").pwd);
    }

    @Test
    public void realNameBeforeToken() throws Exception {
        addAccount("player08", "secret08").checkVerified = 1;
        submitLogin("player08", "secret08");
        waitFor(() -> screen("gr_fcm_confirm_btn") != null);
        assertNull(GameActivity.loginToken);
        View r = screen("gr_fcm_confirm_btn");
        type(r, "gr_realname_edit", "张三");
        type(r, "gr_idCard", "110101199001011237");
        click(r, "gr_fcm_confirm_btn");
        waitFor(() -> GameActivity.loginToken != null);
        assertEquals("player08", GameActivity.loginToken.getUsername());
        assertEquals("110101199001011237", server.account("player08").idcard);
    }

    @Test
    public void logoutAndSwitchAccount() throws Exception {
        addAccount("player09", "secret09");
        tick();
        loginWith(act, "player09", "secret09");
        settle();
        List<Integer> codes = logoutCodes();
        YJAPI.getInstance().logout(act);
        waitFor(() -> codes.size() == 1);
        assertEquals(Integer.valueOf(0), codes.get(0));
        assertFalse(YJAPI.getInstance().isLogged());
        assertTrue(calls.contains("unlogin"));
        GameActivity.loginToken = null;
        tick();
        loginWith(act, "player09", "secret09");
        settle();
        calls.clear();
        YJAPI.getInstance().switchAccount(act);
        waitFor(() -> codes.size() == 2);
        assertEquals(Integer.valueOf(10), codes.get(1));
        assertFalse(YJAPI.getInstance().isLogged());
        settle();
        assertTrue(calls.contains("unlogin"));
        assertNotNull(screen("gr_account_login_log"));
    }

    @Test
    public void agreementOpensFromLoginAndRegister() throws Exception {
        openLogin();
        clickSpan(screen("yj_agreement_hint"), "yj_agreement_hint", 0);
        assertEquals(YJAPI.getInstance().getAgreementUrl(), agreementUrl());
        openRegister();
        clickSpan(screen("gr_tv_register_agreement_2"), "gr_tv_register_agreement_2", 1);
        assertEquals(YJAPI.getInstance().getAgreementUrl() + "#privacy-line", agreementUrl());
    }

    // ---- 本类的界面操作 ----

    /** 时钟走过 1 秒（YJAPI.login 挡 500ms 内的连点） */
    private static void tick() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** 游戏调用 YJAPI.login，等登录框 */
    private void openLogin() throws Exception {
        tick();
        YJAPI.getInstance().login(act);
        settle();
    }

    /** 正在显示、含该 id 视图的最近一个对话框的根视图 */
    private static View screen(String idName) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View root = dialogs.get(i).getWindow().getDecorView();
            if (dialogs.get(i).isShowing() && view(root, idName) != null) return root;
        }
        return null;
    }

    private static String text(View root, String idName) {
        return ((TextView) view(root, idName)).getText().toString();
    }

    /** 登录框输入并点登录，不等 token */
    private void submitLogin(String uname, String pwd) throws Exception {
        openLogin();
        View v = screen("gr_account_login_log");
        type(v, "gr_account_login_account", uname);
        type(v, "gr_account_login_password", pwd);
        ((CheckBox) view(v, "gr_cb_agreement")).setChecked(true);
        click(v, "gr_account_login_log");
        settle();
    }

    /** 登录框的"注册"：默认是手机登录框 */
    private void openRegister() throws Exception {
        openLogin();
        click(screen("gr_account_login_reg"), "gr_account_login_reg");
    }

    /** 手机登录框：取验证码，填验证码（null 用服务器发的），登录 */
    private void phoneLogin(String phone, String code) throws Exception {
        openRegister();
        View p = screen("yj_btn_register_phone");
        type(p, "yj_et_register_phone", phone);
        click(p, "yj_btn_get_verify_code");
        waitFor(() -> server.smsCode(phone) != null);
        type(p, "yj_et_register_code", code != null ? code : server.smsCode(phone));
        ((CheckBox) view(p, "gr_cbox_register_agreement")).setChecked(true);
        click(p, "yj_btn_register_phone");
        settle();
    }

    /** 游戏收到的 onLogoutResult 码：H5Activity.onLogoutResult 是 final，只能在 SDK 的回调处插一层 */
    private List<Integer> logoutCodes() throws Exception {
        Field f = BaseSDK.class.getDeclaredField("sdkCallBack");
        f.setAccessible(true);
        Object sdk = PluginEventHandler.start().getActivityListener();
        final YJAPI.SDKCallBack game = (YJAPI.SDKCallBack) f.get(sdk);
        assertSame(act, game); // 每次初始化后回调都是当前的游戏 Activity
        final List<Integer> codes = new CopyOnWriteArrayList<>();
        f.set(sdk, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{YJAPI.SDKCallBack.class}, (p, m, args) -> {
            if (m.getName().equals("onLogoutResult")) codes.add((Integer) args[0]);
            return m.invoke(game, args);
        }));
        return codes;
    }

    private static void clickSpan(View root, String idName, int index) throws Exception {
        TextView tv = (TextView) view(root, idName);
        ((Spannable) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class)[index].onClick(tv);
        settle();
    }

    private static String agreementUrl() {
        WebView web = (WebView) view(screen("gr_webview_register_agreement"), "gr_webview_register_agreement");
        return shadowOf(web).getLastLoadedUrl();
    }
}
