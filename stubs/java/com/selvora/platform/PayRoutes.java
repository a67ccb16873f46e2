// 替身：计费服务（下单、支付渠道提交、订单状态、扩展支付）。所有订单都是未付；
// 只有测试自己调用 PlatformServer.markPaid 才会变成已付，这里没有任何别的路径能标已付。
package com.selvora.platform;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvora.platform.PlatformServer.Order;
import com.selvora.platform.PlatformServer.Request;

import java.util.Calendar;

import static com.selvora.platform.PlatformServer.map;

class PayRoutes {

    static void register(final PlatformServer s) {
        s.handle("/api/sdk/createOrder", req -> {
            JsonObject ext = JsonParser.parseString(req.get("extension")).getAsJsonObject();
            Order o = new Order();
            o.orderId = "YJ" + System.currentTimeMillis() + (s.orders.size() + 1);
            o.gameId = req.getInt("appID");
            o.userId = ext.get("userID").getAsInt();
            o.uname = s.tokenUser(o.userId);
            o.money = ext.get("money").getAsString();
            o.ext = ext.has("ext") ? ext.get("ext").getAsString() : "";
            if (o.uname == null) return s.reply("ret", 0, "msg", "用户未登录");
            // 未成年人充值限制：未满8岁不能充值，未满16岁单笔不超过50元，未满18岁单笔不超过100元
            int age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(s.accounts.get(o.uname).yearOfBirth());
            int money = Integer.parseInt(o.money);
            if (age < 8 || age < 16 && money > 50 || age < 18 && money > 100) return s.reply("ret", -1, "msg", "未成年人充值受限");
            s.orders.put(o.orderId, o);
            return s.reply("ret", 1, "data", map("orderID", o.orderId, "ext", o.ext, "discount", "", "paid_amount", o.money,
                    "productid", "", "notifyUrl", s.base + "/api/sdk/notify"));
        });
        // 支付宝/微信/银联提交：给出替身上的支付页（页面不会把订单标为已付）
        s.handle("/api/sdk/confirm", req -> {
            Order o = s.orders.get(req.get("orderid"));
            if (o == null) return s.reply("ret", 0, "msg", "订单不存在");
            return s.reply("ret", 1, "msg", "ok", "orderid", o.orderId,
                    "pay_url", s.base + "/pay/page?orderid=" + o.orderId + "&type=" + req.get("pay_type"), "referer_url", s.base);
        });
        s.handle("/pay/page", req -> "<html><body>支付替身：订单 " + req.get("orderid") + " 未支付</body></html>");
        s.handle("/api/get_order_state.php", req -> {
            Order o = s.orders.get(req.get("orderid"));
            if (o == null) return s.reply("ret", 0, "msg", "订单不存在");
            return o.paid ? s.reply("ret", 1, "state", 1, "msg", "支付成功") : s.reply("ret", 1, "state", 0, "msg", "订单未支付");
        });
        // 余额/平台币支付：替身上没有余额，未付订单一律拒绝
        s.handle("/api/expand/pay", req -> {
            PlatformServer.Game g = s.game(req, "game_id");
            if (g == null || !PlatformServer.md5(req.get("game_id") + req.get("user_name") + req.get("time") + g.sdkKey).equalsIgnoreCase(req.get("sign"))) {
                return s.reply("ret", 0, "msg", "签名错误");
            }
            Order o = s.orders.get(req.get("orderid"));
            if (o == null || !o.uname.equals(req.get("user_name"))) return s.reply("ret", 0, "msg", "订单不存在");
            return o.paid ? s.reply("ret", 1, "data", "1") : s.reply("ret", 0, "msg", "余额不足", "data", "0");
        });
        s.handle("/api/expand/uploadPayData", req -> s.reply("ret", 1));
    }
}
