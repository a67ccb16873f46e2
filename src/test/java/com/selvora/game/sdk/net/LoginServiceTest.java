package com.selvora.game.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.HistoryLoginResultBean;
import com.selvora.game.sdk.net.model.LoginBaseResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.RegisterResultBean;
import com.selvora.game.sdk.net.model.YJLoginParamsBean;
import com.selvora.game.sdk.net.service.LoginService;
import com.selvora.game.sdk.net.service.RSAContext;
import com.selvora.mobile.utils.Utils;

import org.junit.Test;

import java.util.HashMap;

/**
 * 账号：注册、登录（含 RSA 加密的 uuid）、取 token、历史账号、手机验证码注册
 */
public class LoginServiceTest extends PlatformTestBase {

    static LoginResultBean registerAndLogin(String uname, String pwd) throws Exception {
        LoginService service = new LoginService();
        service.initPrivateKey(GAME_ID, APP_KEY, "device-" + uname);
        HashMap<String, String> map = new HashMap<>(); // 同 SDKConnectorImpl.registerByAccount
        map.put("server_id", "1");
        map.put("appid", GAME_ID + "");
        map.put("agent_id", "100");
        map.put("placeid", "1");
        RegisterResultBean reg = service.register(uname, pwd, map, APP_KEY, "v1.0.0", "100", "1", "selvora");
        assertEquals(1, reg.ret);
        return service.login(reg.getUname(), reg.getPwd(), GAME_ID, APP_KEY, "100", "1", "v1.0.0");
    }

    @Test
    public void registerLoginAndGetToken() throws Exception {
        LoginResultBean login = registerAndLogin("alice", "secret1");
        assertEquals(1, login.ret);
        assertEquals("alice", login.getUname());
        // 替身用留下的公钥解开 uuid，得到的正是 SDK 的设备号
        assertTrue(server.account("alice").devices.contains(RSAContext.shareContext().UDID));

        String ext = Utils.toJson(new YJLoginParamsBean("alice", login.getSessionid(), "device-alice", "100", "1", "67"));
        String reply = new LoginService().requestToken(GAME_ID + "", "67", ext, "", "1.9.6", APP_KEY);
        BaseResultBean<YJToken> token = Utils.fromJson(reply, new TypeToken<BaseResultBean<YJToken>>() {}.getType());
        assertEquals(1, token.ret);
        assertEquals("alice", token.data.getUsername());
        assertEquals(Integer.parseInt(login.getUid()), token.data.getUserID());
        assertFalse(token.data.getToken().isEmpty());

        HistoryLoginResultBean history = new LoginService().getHistoryAccount(GAME_ID, APP_KEY, null, "67", "100", "1");
        assertEquals("alice", history.data.get(0).getName());
        // 历史账号的密码是 32 位 md5，登录按 type 2 比对
        assertEquals(1, new LoginService().login("alice", history.data.get(0).getPassword(), GAME_ID, APP_KEY, "100", "1", "v1.0.0").ret);
    }

    @Test
    public void wrongPasswordIsRefusedWithServerMessage() throws Exception {
        registerAndLogin("bob", "right1");
        LoginResultBean login = new LoginService().login("bob", "wrong1", GAME_ID, APP_KEY, "100", "1", "v1.0.0");
        assertEquals(0, login.ret);
        assertEquals("密码错误", login.msg);
    }

    @Test
    public void phoneRegistrationNeedsTheSmsCode() throws Exception {
        LoginService service = new LoginService();
        service.initPrivateKey(GAME_ID, APP_KEY, "device-phone");
        LoginBaseResultBean sent = service.getRegisterVerificationCode(GAME_ID, APP_KEY, "13800000001");
        assertEquals(1, sent.ret);
        assertNotNull(sent.getSessionid());

        assertEquals(0, service.registerByPhone("13800000001", GAME_ID, APP_KEY, sent.getSessionid(), "pw1234", "000000",
                "selvora", "100", "1").ret);
        RegisterResultBean reg = service.registerByPhone("13800000001", GAME_ID, APP_KEY, sent.getSessionid(), "pw1234",
                server.smsCode("13800000001"), "selvora", "100", "1");
        assertEquals(1, reg.ret);
        assertEquals("13800000001", reg.getUname());
    }
}
