// 替身：平台账号接口 member/passport.php（按 do 分派）、member/state.php 与 member/token/。
package com.selvora.platform;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvora.platform.PlatformServer.Account;
import com.selvora.platform.PlatformServer.Game;
import com.selvora.platform.PlatformServer.Gift;
import com.selvora.platform.PlatformServer.Message;
import com.selvora.platform.PlatformServer.Request;
import com.selvora.platform.PlatformServer.Session;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

class PassportRoutes {

    private final PlatformServer s;

    private PassportRoutes(PlatformServer s) {
        this.s = s;
    }

    static void register(PlatformServer s) {
        final PassportRoutes r = new PassportRoutes(s);
        s.handle("/member/passport.php", r::passport);
        // 平台状态：1 = 原生登录 / SDK 支付
        s.handle("/member/state.php", req -> "1");
        s.handle("/member/token/", r::token);
    }

    private String passport(Request req) throws Exception {
        String doStr = req.params.containsKey("do") ? req.params.get("do") : ""; // 原样比较，像真实服务器一样不去空格
        Game game = s.game(req, "appid");
        if (!"device".equals(doStr) && (game == null || !PlatformServer.md5(game.appKey + req.get("time")).equalsIgnoreCase(req.get("sign")))) {
            return s.reply("ret", 0, "msg", "签名错误");
        }
        switch (doStr) {
            case "getprivkey":
                return s.reply("ret", 1, "pri_k2", Base64.getEncoder().encodeToString(PlatformServer.keyPair.getPrivate().getEncoded()));
            case "login":
                return login(req);
            case "reg":
                return register(req.get("uname"), req.get("pwd"), "", device(req));
            case "fastreg": {
                String uname;
                do {
                    uname = "yj" + (100000 + s.random.nextInt(900000));
                } while (s.accounts.containsKey(uname));
                return register(uname, String.valueOf(100000 + s.random.nextInt(900000)), "", device(req));
            }
            case "getuuid": {
                String device = device(req);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Account a : s.accounts.values()) {
                    if (a.devices.contains(device)) list.add(PlatformServer.map("name", a.uname, "password", PlatformServer.md5(a.pwd)));
                }
                return s.reply("ret", 1, "data", list);
            }
            case "get_reg_phone_code":
            case "get_phone_login_code":
            case "changeMobile":
                return sendCode(null, req.get("phone"));
            case "reg_phone":
                if (!codeOk(req.get("phone"), req.get("code"))) return s.reply("ret", 0, "msg", "验证码错误");
                return register(req.get("phone"), req.get("pwd"), req.get("phone"), device(req));
            case "login_phone_code": {
                // 手机验证码登录：没有账号就以手机号建一个
                String phone = req.get("phone");
                if (!codeOk(phone, req.get("code"))) return s.reply("ret", 0, "msg", "验证码错误");
                Account a = s.accounts.get(phone);
                if (a == null) return register(phone, req.get("pwd"), phone, device(req));
                return s.reply("ret", 1, "msg", "登录成功", "uname", a.uname, "pwd", a.pwd);
            }
            case "bind_phone_code": {
                Session ss = s.sessions.get(req.get("phpsessid"));
                if (ss == null || ss.uname == null) return s.reply("ret", 0, "msg", "请先登录");
                ss.phone = req.get("phone");
                s.newCode(ss.phone);
                return s.reply("ret", 1, "msg", "验证码已发送", "sessionid", ss.id);
            }
            case "bind_phone": {
                Session ss = s.sessions.get(req.get("phpsessid"));
                if (ss == null || ss.uname == null || !codeOk(ss.phone, req.get("code"))) return s.reply("ret", 0, "msg", "验证码错误");
                s.accounts.get(ss.uname).phone = ss.phone;
                return s.reply("ret", 1, "msg", "绑定成功");
            }
            case "getpwd_mobile_code": {
                Account a = s.accounts.get(req.get("uname"));
                if (a == null || !a.phone.equals(req.get("phone"))) return s.reply("ret", 0, "msg", "账号未绑定该手机");
                return sendCode(a.uname, a.phone);
            }
            case "getpwd_mobile_check":
            case "getpwd_mobile_check_back": {
                Session ss = s.sessions.get(req.get("phpsessid"));
                if (ss == null || !req.get("phone").equals(ss.phone) || !codeOk(ss.phone, req.get("code"))) return s.reply("ret", 0, "msg", "验证码错误");
                ss.verified = true;
                return s.reply("ret", 1, "msg", "验证成功", "sessionid", ss.id);
            }
            case "getpwd_mobile_reset": {
                // 验证过的会话：按账号验证的改该账号，只按手机验证的可改该手机绑定的账号
                Session ss = s.sessions.get(req.get("phpsessid"));
                Account a = s.accounts.get(req.get("uname"));
                if (ss == null || !ss.verified || a == null
                        || !(a.uname.equals(ss.uname) || ss.uname == null && a.phone.equals(ss.phone))) {
                    return s.reply("ret", 0, "msg", "请先验证手机");
                }
                a.pwd = req.get("newpwd");
                return s.reply("ret", 1, "msg", "密码已重置");
            }
            case "password": {
                Account a = s.accounts.get(req.get("uname"));
                if (a == null || !pwdOk(a, req.get("pwd"))) return s.reply("ret", 0, "msg", "原密码错误");
                a.pwd = req.get("newpwd");
                return s.reply("ret", 1, "msg", "密码修改成功");
            }
            case "unlogin":
                return s.reply("ret", 1, "msg", "已退出");
            case "setFcm": {
                Session ss = s.sessions.get(req.get("phpsessid"));
                String idcard = req.get("idcard");
                if (ss == null || ss.uname == null) return s.reply("ret", 0, "msg", "请先登录");
                if (!PlatformServer.isIdCard(idcard)) return s.reply("ret", 0, "msg", "身份证号无效");
                Account a = s.accounts.get(ss.uname);
                a.idcard = idcard;
                a.truename = req.get("truename");
                return s.reply("ret", 1, "msg", "认证成功");
            }
            case "notice": {
                String user = req.get("username");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Message m : game.messages) {
                    list.add(PlatformServer.map("id", m.id, "title", m.title, "content", m.content, "author", m.author,
                            "create_time", m.createTime, "read", m.readBy.contains(user) ? 1 : 0));
                }
                return s.reply("ret", 1, "data", list);
            }
            case "notice_read":
                for (Message m : game.messages) {
                    if (m.id.equals(req.get("notice_id"))) {
                        m.readBy.add(req.get("username"));
                        return s.reply("ret", 1);
                    }
                }
                return s.reply("ret", 0, "msg", "消息不存在");
            case "gamecode": {
                String user = req.get("username");
                List<Map<String, Object>> list = new ArrayList<>();
                for (Gift g : game.gifts) {
                    String code = g.codes.get(user);
                    list.add(PlatformServer.map("hd", g.hd, "name", g.name, "num", String.valueOf(g.num), "e_date", g.eDate,
                            "content", g.content, "usage", g.usage, "img", "", "game_id", String.valueOf(game.id),
                            "code", code == null ? "" : code, "had", code == null ? 0 : 1, "need_bind", g.needBind));
                }
                return s.reply("ret", 1, "data", list);
            }
            case "get_gamecode":
                return giftCode(game, req.get("hd"), req.get("username"));
            case "device":
                return "1";
            default:
                return s.reply("ret", 0, "msg", "未知操作 " + doStr);
        }
    }

    private String login(Request req) throws Exception {
        Account a = s.accounts.get(req.get("uname"));
        if (a == null) return s.reply("ret", 0, "msg", "账号不存在");
        if (!pwdOk(a, req.get("pwd"))) return s.reply("ret", 0, "msg", "密码错误");
        String device = device(req);
        if (!a.devices.contains(device)) a.devices.add(device);
        Session ss = new Session();
        ss.id = s.newId();
        ss.uname = a.uname;
        s.sessions.put(ss.id, ss);
        return s.reply("ret", 1, "msg", "登录成功", "uid", String.valueOf(a.uid), "uname", a.uname, "sessionid", ss.id,
                "check_verified", a.idcard.isEmpty() ? a.checkVerified : 0, "bind_phone", a.phone.isEmpty() ? 0 : 1, "year_of_birth", a.yearOfBirth(), "reg_time", a.regTime);
    }

    /** 密码可为明文，或（type 2）明文的 md5 */
    private static boolean pwdOk(Account a, String pwd) {
        return a.pwd.equals(pwd) || PlatformServer.md5(a.pwd).equalsIgnoreCase(pwd);
    }

    private String register(String uname, String pwd, String phone, String device) {
        if (uname.isEmpty() || pwd.isEmpty()) return s.reply("ret", 0, "msg", "账号或密码不能为空");
        if (s.accounts.containsKey(uname)) return s.reply("ret", 0, "msg", "账号已存在");
        Account a = new Account();
        a.uid = 10000 + s.accounts.size() + 1;
        a.uname = uname;
        a.pwd = pwd;
        a.phone = phone;
        a.regTime = String.valueOf(System.currentTimeMillis() / 1000);
        a.devices.add(device);
        s.accounts.put(uname, a);
        return s.reply("ret", 1, "msg", "注册成功", "uname", uname, "pwd", pwd);
    }

    private String sendCode(String uname, String phone) {
        if (phone.length() != 11) return s.reply("ret", 0, "msg", "手机号无效");
        Session ss = new Session();
        ss.id = s.newId();
        ss.uname = uname;
        ss.phone = phone;
        s.sessions.put(ss.id, ss);
        s.newCode(phone);
        return s.reply("ret", 1, "msg", "验证码已发送", "sessionid", ss.id);
    }

    private boolean codeOk(String phone, String code) {
        return phone != null && !code.isEmpty() && code.equals(s.smsCodes.get(phone));
    }

    private String giftCode(Game game, String hd, String user) {
        for (Gift g : game.gifts) {
            if (!g.hd.equals(hd)) continue;
            if (g.codes.containsKey(user)) return s.reply("ret", 0, "msg", "已领取过该礼包", "code", g.codes.get(user));
            Account a = s.accounts.get(user);
            if (a == null) return s.reply("ret", 0, "msg", "请先登录");
            if (g.needBind && a.phone.isEmpty()) return s.reply("ret", 0, "msg", "请先绑定手机");
            if (g.num <= 0) return s.reply("ret", 0, "msg", "礼包已领完");
            String code = s.newId().substring(0, 10).toUpperCase();
            g.num--;
            g.codes.put(user, code);
            return s.reply("ret", 1, "msg", "领取成功", "code", code);
        }
        return s.reply("ret", 0, "msg", "礼包不存在");
    }

    /** uuid = Base64(用私钥加密的设备号)，用留下的公钥解开 */
    private String device(Request req) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, PlatformServer.keyPair.getPublic());
        return new String(cipher.doFinal(Base64.getDecoder().decode(req.get("uuid"))), "UTF-8");
    }

    /** U8 方式：sign = md5("appID=..channelID=..extension=.." + appKey)，extension 是登录参数 JSON */
    private String token(Request req) {
        Game game = s.game(req, "appID");
        String ext = req.params.get("extension");
        if (game == null || !PlatformServer.md5("appID=" + req.get("appID") + "channelID=" + req.get("channelID")
                + "extension=" + ext + game.appKey).equalsIgnoreCase(req.get("sign"))) {
            return s.reply("ret", 0, "msg", "签名错误");
        }
        JsonObject o = JsonParser.parseString(ext).getAsJsonObject();
        Session ss = s.sessions.get(o.get("sessionid").getAsString());
        if (ss == null || ss.uname == null || !ss.uname.equals(o.get("uname").getAsString())) {
            return s.reply("ret", 0, "msg", "登录已失效，请重新登录");
        }
        Account a = s.accounts.get(ss.uname);
        String token = s.newId();
        s.tokens.put(token, a.uname);
        return s.reply("ret", 1, "msg", "ok", "data", PlatformServer.map("userID", a.uid, "sdkUserID", a.uname, "username", a.uname,
                "sdkUserName", a.uname, "token", token, "extension", "", "timestamp", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
    }
}
