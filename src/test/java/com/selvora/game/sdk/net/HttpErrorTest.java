package com.selvora.game.sdk.net;

import static org.junit.Assert.assertNull;

import com.selvora.game.sdk.net.exception.NetworkException;
import com.selvora.game.sdk.net.exception.TimeoutException;
import com.selvora.game.sdk.net.service.LoginService;
import com.selvora.game.sdk.net.service.SystemService;

import org.junit.Test;

/**
 * 传输层错误：非 200 成为 NetworkException，408 成为 TimeoutException，非 JSON 回复得到 null
 */
public class HttpErrorTest extends PlatformTestBase {

    @Test(expected = NetworkException.class)
    public void non200BecomesNetworkException() throws Exception {
        server.failNext(500);
        new LoginService().initPrivateKey(GAME_ID, APP_KEY, "device-err");
    }

    @Test(expected = TimeoutException.class)
    public void status408BecomesTimeoutException() throws Exception {
        server.failNext(408);
        new LoginService().initPrivateKey(GAME_ID, APP_KEY, "device-err");
    }

    @Test
    public void replyThatIsNotJsonGivesNull() throws Exception {
        server.replyNext("<html>busy</html>");
        assertNull(new SystemService().checkAppUpdate(GAME_ID, "v1.0.0", "imei"));
    }
}
