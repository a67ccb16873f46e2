package com.selvora.game.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.GameInfoData;
import com.selvora.game.sdk.net.model.GiftCodeResultBean;
import com.selvora.game.sdk.net.model.GiftInfo;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.game.sdk.net.model.MessageInfo;
import com.selvora.game.sdk.net.service.SystemService;

import org.junit.Test;

import java.util.List;

/**
 * 启动查询（版本、公告、游戏信息）与个人中心（礼包、消息）
 */
public class SystemServiceTest extends PlatformTestBase {

    @Test
    public void startupQueriesLetLoginGoOn() throws Exception {
        SystemService service = new SystemService();
        assertEquals(0, service.checkAppUpdate(GAME_ID, "v1.0.0", "imei").getState());
        assertEquals(0, service.getAnnouncement(GAME_ID, 1, "imei").ret);
        BaseResultBean<GameInfoData> game = service.getGameInfo(GAME_ID, APP_KEY);
        assertEquals(1, game.ret);
        assertFalse(game.data.nppaVerify);
    }

    @Test
    public void giftCodeAndMessageReadChangeServerState() throws Exception {
        LoginResultBean login = LoginServiceTest.registerAndLogin("dave", "gift12");
        SystemService service = new SystemService();
        String sid = login.getSessionid();

        GiftCodeResultBean code = service.getGiftCodeData(GAME_ID, APP_KEY, "d", "11", sid, "dave", login.getUid());
        assertEquals(1, code.ret);
        // 需绑定手机的礼包被拒
        assertEquals("请先绑定手机", service.getGiftCodeData(GAME_ID, APP_KEY, "d", "12", sid, "dave", login.getUid()).msg);
        List<GiftInfo> gifts = service.getGiftInfo(GAME_ID, APP_KEY, "d", sid, "dave", login.getUid()).data;
        assertEquals(1, gifts.get(0).getHad());
        assertEquals(code.getCode(), gifts.get(0).getCode());
        assertEquals("99", gifts.get(0).getNum());

        List<MessageInfo> msgs = service.getMsgInfo(GAME_ID, APP_KEY, "d", sid, "dave", login.getUid()).data;
        assertEquals(0, msgs.get(0).getRead());
        assertEquals(1, service.updateMsgReadState(GAME_ID, APP_KEY, "d", sid, msgs.get(0).getId(), "dave", login.getUid()).getRet());
        assertEquals(1, service.getMsgInfo(GAME_ID, APP_KEY, "d", sid, "dave", login.getUid()).data.get(0).getRead());
    }
}
