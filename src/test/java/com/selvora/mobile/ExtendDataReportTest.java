package com.selvora.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.plugin.ad.AdOptions;
import com.selvora.mobile.web.activity.GameTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 角色数据：YJAPI.submitExtendData 创建角色(2)、进入游戏(3)、升级(4) → 平台 getUserInfo.php、头条事件、广告插件
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendDataReportTest extends GameTestCase {

    @Test
    public void roleDataReachesPlatformTouTiaoAndAdPlugin() throws Exception {
        GameActivity act = startGameInited();
        addAccount("roleuser1", "pwd123");
        loginWith(act, "roleuser1", "pwd123");
        // 广告插件在第一次展示广告时初始化（位置 4 没有广告）
        YJAPI.getInstance().showAd(act, 4, new AdOptions.Builder("b5f0000000001").build(), null);
        settle();
        for (int type = 2; type <= 4; type++) {
            YJUserExtraData d = new YJUserExtraData();
            d.setDataType(type);
            d.setServerID("s1");
            d.setServerName("一区");
            d.setRoleID("r9");
            d.setRoleName("勇者");
            d.setRoleLevel(type * 10);
            d.setMoneyNum("0");
            YJAPI.getInstance().submitExtendData(act, d);
        }
        waitFor(() -> server.roleReports.size() == 3);
        List<String> reports = new ArrayList<>();
        for (Map<String, String> r : server.roleReports) {
            reports.add(r.get("dataType") + ":" + r.get("userid") + ":" + r.get("roleID") + ":" + r.get("roleName") + ":" + r.get("roleLevel"));
        }
        assertTrue(reports.containsAll(java.util.Arrays.asList("2:20001:r9:勇者:20", "3:20001:r9:勇者:30", "4:20001:r9:勇者:40")));
        List<String> events = AppLog.getEvents();
        assertTrue(events.containsAll(java.util.Arrays.asList("create_gamerole gamerole_id=勇者",
                "log_in method=enter_game,is_success=true", "update_level lev=40")));
        // 广告插件只收到进入游戏（DFAdApi 事件 14）
        List<String> adEvents = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
            if (l.msg.startsWith("undefined event: ")) adEvents.add(l.msg);
        }
        assertEquals("[undefined event: 14]", adEvents.toString());
    }
}
