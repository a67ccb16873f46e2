// 替身：平台的游戏信息、客服、实名/用户状态、上报接口（api/*、member/version_update.php、MSDK 域名的上报）。
package com.selvora.platform;

import com.selvora.platform.PlatformServer.Account;
import com.selvora.platform.PlatformServer.Game;
import com.selvora.platform.PlatformServer.Gift;
import com.selvora.platform.PlatformServer.Message;
import com.selvora.platform.PlatformServer.Order;
import com.selvora.platform.PlatformServer.Request;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.selvora.platform.PlatformServer.map;

class ApiRoutes {

    static void register(final PlatformServer s) {
        s.handle("/api/game/index.php", req -> {
            Game g = s.game(req, "game_id");
            if (g == null) return s.reply("ret", 0, "msg", "游戏不存在");
            if ("floatwin_info".equals(req.get("action"))) {
                // 菜单名按 SDK 读的 "mail"/"gift"；公众号名与二维码按游戏给出
                return s.reply("ret", 1, "data", map("guide", false, "menu", list("home", "gift", "mail", "kefu"),
                        "last_gid", 0, "hide_win", false, "h5sdk", false,
                        "wx_config", map("gzh_name", "yjgame" + g.id, "gzh_qrcode", s.base + "/gzh/qrcode.png?game_id=" + g.id,
                                "title", list(), "quit_image", "", "link", list()),
                        "ext_menu", map("icon", "", "link", "", "name", "", "tip", false)));
            }
            return s.reply("ret", 1, "data", map("game_byname", "yj", "app_name", "YJ Game", "game_sign", "yj" + g.id,
                    "show_bind", map("show_bind_phone", false, "limit_bind_phone_hour", 0, "show_bind_phone_hour", false),
                    "nppa_verify", false, "exchange_rate", 10));
        });
        // 客服：按游戏给出电话与 QQ，在线客服地址带上发来的用户与角色
        s.handle("/api/kf.php", req -> {
            Game g = s.game(req, "gameid");
            if (g == null) return s.reply("ret", 0, "msg", "游戏不存在");
            return s.reply("ret", 1, "data", map("kf_url", s.base + "/kf.html?gameid=" + g.id + "&userName="
                            + URLEncoder.encode(req.get("userName"), "UTF-8") + "&roleId=" + URLEncoder.encode(req.get("roleId"), "UTF-8"),
                    "qq_url", String.valueOf(800000000 + g.id), "phonenum", "400-800-" + g.id));
        });
        s.handle("/kf.html", req -> "<html><body>在线客服 " + req.get("userName") + "</body></html>");
        s.handle("/api/checkVerified.php", req -> {
            Account a = s.accounts.get(req.get("user_name"));
            if (a == null) return s.reply("ret", 0, "msg", "用户不存在");
            boolean verified = !a.idcard.isEmpty();
            int birthday = verified ? Integer.parseInt(a.idcard.substring(6, 14)) : 0;
            // 未满18周岁（生日 yyyyMMdd 加 18 年晚于今天）受在线时长限制
            boolean minor = verified && birthday + 180000 > Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
            return s.reply("ret", 1, "data", map("is_verified", verified ? 1 : 0,
                    "brithday", birthday, "check_verified_info", 0, "login_limit_time", minor ? 1 : 0));
        });
        s.handle("/api/user/status.php", req -> userStatus(s, req));
        s.handle("/api/new_sdk/identity_map.php", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Account a : s.accounts.values()) {
                if (a.phone.equals(req.get("phone"))) list.add(map("name", a.uname, "password", PlatformServer.md5(a.pwd)));
            }
            return s.reply("ret", 1, "data", list);
        });
        // 等级上报：成功是 code 0；累计充值按已付订单算
        s.handle("/api/sbszkddm.php", req -> {
            int paid = 0;
            for (Order o : s.orders.values()) {
                if (o.paid && o.uname.equals(req.get("user_name"))) paid += Integer.parseInt(o.money);
            }
            Game g = s.game(req, "game_id");
            return s.reply("code", 0, "data", map("a_r", 0, "r_r", 0, "totalPaid", paid, "limit_money", 0,
                    "isUploadPayData", g != null && g.uploadPayData, "isUploadFC", false, "isUploadPayDataWithMoney", false, "d_r", 0));
        });
        // 角色上报：sign = MD5(appid + time + mtype)，记下角色数据
        s.handle("/getUserInfo.php", req -> {
            if (!PlatformServer.md5(req.get("appid") + req.get("time") + req.get("mtype")).equalsIgnoreCase(req.get("sign"))) {
                return s.reply("ret", 0, "msg", "签名错误");
            }
            s.roleReports.add(new HashMap<>(req.params));
            return s.reply("ret", 1);
        });
        s.handle("/tongji.php", req -> "1");
        s.handle("/user_protocol.php", req -> "<html><body>用户协议</body></html>");
    }

    private static String userStatus(PlatformServer s, Request req) {
        Account a = s.accounts.get(req.get("user_name"));
        if (a == null) return s.reply("ret", 0, "msg", "用户不存在");
        switch (req.get("action")) {
            case "nppa_verify":
                if (!PlatformServer.isIdCard(req.get("idcard"))) return s.reply("ret", 0, "msg", "身份证号无效");
                a.idcard = req.get("idcard");
                a.truename = req.get("truename");
                return s.reply("ret", 1, "msg", "认证成功", "data", "1");
            case "nppa_query":
                return a.idcard.isEmpty() ? s.reply("ret", 0, "msg", "未认证") : s.reply("ret", 1, "data", "1");
            case "nppa_upload":
                return s.reply("ret", 1, "data", "1");
            default: {
                Game g = s.game(req, "game_id");
                int unread = 0;
                List<Integer> gifts = new ArrayList<>();
                if (g != null) {
                    for (Message m : g.messages) if (!m.readBy.contains(a.uname)) unread++;
                    for (Gift gift : g.gifts) if (!gift.codes.containsKey(a.uname)) gifts.add(Integer.parseInt(gift.hd));
                }
                return s.reply("ret", 1, "data", map("unreceived_gift", gifts, "unread_msg", unread,
                        "idcard", !a.idcard.isEmpty(), "bind_phone", !a.phone.isEmpty(), "nppa_pi", ""));
            }
        }
    }

    private static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) l.add(o);
        return l;
    }
}
