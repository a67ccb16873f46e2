// 替身：广告平台接口（广告SDK com.selnovex.ad.sdk 的 BaseRequest/UserRequest）：激活与进入游戏、广告展示/点击上报
// （action=user/scenario）、防沉迷开关（action=nppaState）、实名认证（/api/user/status.php，action=nppaAdvertisingAuthCheck）。
package com.selvora.platform;

import com.selvora.platform.PlatformServer.Handler;
import com.selvora.platform.PlatformServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.selvora.platform.PlatformServer.map;

public class AdRoutes {

    /** 广告平台的游戏：游戏ID -> 签名key（清单 DFADSDK_AD_GAME_KEY） */
    public final Map<Integer, String> keys = new HashMap<>();
    /** 防沉迷（实名）开关：游戏ID -> nppa_state，0 关闭 */
    public final Map<Integer, Integer> nppaStates = new HashMap<>();
    /** 收到的 user/scenario 上报（请求参数） */
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** 已实名的用户：user_id -> 身份证号 */
    public final Map<String, String> verified = new HashMap<>();

    static AdRoutes register(final PlatformServer s) {
        final AdRoutes ad = new AdRoutes();
        ad.keys.put(1001, "df_ad_game_key");
        ad.nppaStates.put(1001, 1);
        s.handle("/api/advertising_realization/index.php", req -> ad.realization(s, req));
        // 与游戏SDK的用户状态接口同一路径：按 action 区分
        final Handler userStatus = s.route("/api/user/status.php");
        s.handle("/api/user/status.php", req -> "nppaAdvertisingAuthCheck".equals(req.get("action"))
                ? ad.authCheck(s, req) : userStatus.handle(req));
        return ad;
    }

    private String realization(PlatformServer s, Request req) {
        String key = keys.get(req.getInt("gameid"));
        if (key == null) return s.reply("ret", 0, "msg", "游戏不存在");
        String action = req.get("action");
        if ("nppaState".equals(action)) {
            return s.reply("ret", 200, "data", map("nppa_state", nppaStates.get(req.getInt("gameid"))));
        }
        if (!"user".equals(action) && !"scenario".equals(action)) return s.reply("ret", 0, "msg", "未知操作");
        String sign = PlatformServer.md5(req.get("gameid") + req.get("device") + req.get("time") + key);
        if (!sign.equalsIgnoreCase(req.get("sign"))) return s.reply("ret", 0, "msg", "签名错误");
        events.add(new HashMap<>(req.params));
        return s.reply("ret", 200, "msg", "ok");
    }

    private String authCheck(PlatformServer s, Request req) {
        String key = keys.get(req.getInt("gameid"));
        if (key == null) return s.reply("ret", 0, "msg", "游戏不存在");
        String userId = req.get("user_id");
        String sign = PlatformServer.md5(userId + req.get("time") + key);
        if (!userId.startsWith(req.get("gameid") + "_") || !sign.equalsIgnoreCase(req.get("sign"))) {
            return s.reply("ret", 0, "msg", "签名错误");
        }
        if (req.get("truename").isEmpty() || !PlatformServer.isIdCard(req.get("idcard"))) {
            return s.reply("ret", 0, "msg", "实名信息不正确");
        }
        verified.put(userId, req.get("idcard"));
        return s.reply("ret", 200, "msg", "认证成功");
    }
}
