// 替身：平台的版本更新（member/version_update.php）、登录前/后公告（api/new_sdk/elastic_frame.php），
// 以及防沉迷用的节假日查询（代码里的 api.goseek.cn/Tools/holiday，经 meta-data YJSDK_HOLIDAY_HOST 指到本机）。
package com.selvora.platform;

import com.selvora.platform.PlatformServer.Game;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebRoutes {

    /** 游戏的最新版本：state 1 可选，2 取消即退出，3 强制 */
    public static class Version {
        public String version, name, url, message;
        public int state;
    }

    /** 公告 */
    public static class Notice {
        public String title, content, startTime = "", endTime = "";
    }

    public final Map<Integer, Version> versions = new HashMap<>(); // game_id -> 最新版本
    public final Map<Integer, Notice> notices = new HashMap<>();   // 1 登录前 / 2 登录后 -> 公告
    public final Set<String> holidays = new HashSet<>();           // yyyyMMdd

    static WebRoutes register(final PlatformServer s) {
        final WebRoutes w = new WebRoutes();
        // 请求的版本不是最新版本时提示更新
        s.handle("/member/version_update.php", req -> {
            Version v = w.versions.get(req.getInt("game_id"));
            if (v == null || v.version.equals(req.get("version"))) return s.reply("ret", 1, "state", 0);
            return s.reply("ret", 1, "state", v.state, "game_name", v.name, "url", v.url,
                    "game_version", v.version, "message", v.message);
        });
        // 按 type 取登录前/后的公告，没有则 ret 0
        s.handle("/api/new_sdk/elastic_frame.php", req -> {
            Game g = s.game(req, "game_id");
            Notice n = w.notices.get(req.getInt("type"));
            if (g == null || n == null) return s.reply("ret", 0, "msg", "无公告");
            return s.reply("ret", 1, "data", PlatformServer.map("type", req.get("type"), "title", n.title,
                    "content", n.content, "start_time", n.startTime, "end_time", n.endTime));
        });
        // 节假日：code 10000，data 1 为节假日（周六、周日及列出的日期），0 为工作日
        s.handle("/Tools/holiday", req -> s.reply("code", 10000, "data", w.holidays.contains(req.get("date"))
                || LocalDate.parse(req.get("date"), DateTimeFormatter.BASIC_ISO_DATE).getDayOfWeek().getValue() >= 6 ? 1 : 0));
        return w;
    }
}
