package com.selvora.mobile.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.selvora.game.sdk.YJAPI;
import com.selvora.game.sdk.net.utils.DateTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/**
 * 防沉迷：已实名的未成年人登录后按节假日查询设在线时长闹钟（及 22:00 闹钟）；时长用完 → 登出并提示
 */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest extends WebTestCase {

    @Test
    public void minorGetsHolidayOnlineLimitAlarmsAndTimeOutTip() throws Exception {
        hourHere(12);
        server.web.holidays.add(DateTool.getFormatDateTime(System.currentTimeMillis(), 11));
        GameActivity act = startGameInited();
        addAccount("minor001", "secret1").idcard = "110101201501011234";
        loginWith(act, "minor001", "secret1");
        AlarmManager am = (AlarmManager) act.getSystemService(Context.ALARM_SERVICE);
        waitFor(() -> shadowOf(am).getScheduledAlarms().size() == 2);
        long now = System.currentTimeMillis();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        // 节假日 3 小时在线时长；当天 22:00 禁玩
        long tenPm = DateTool.getDateTime(DateTool.getFormatDateTime(now, 1) + "22:00", 5);
        ShadowAlarmManager.ScheduledAlarm timeOut = alarms.get(0).getTriggerAtMs() == tenPm ? alarms.get(1) : alarms.get(0);
        assertTrue(Math.abs(timeOut.getTriggerAtMs() - (now + 3 * 3600 * 1000)) < 60 * 1000);
        assertEquals(tenPm, (alarms.get(0) == timeOut ? alarms.get(1) : alarms.get(0)).getTriggerAtMs());
        // 时长用完：闹钟响 → 登出，提示今日时长已满
        timeOut.operation.send();
        waitFor(() -> !YJAPI.getInstance().isLogged());
        settle();
        assertTrue(hasText(latestDialogView(), "您已达到今日游戏时长上限，请注意休息"));
    }
}
