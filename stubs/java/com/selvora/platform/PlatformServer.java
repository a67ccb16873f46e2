// 替身：游戏平台服务器（登录/账号、个人中心、礼包消息、计费、上报）。真实服务器本机没有，
// 这里用 JDK 的 com.sun.net.httpserver 在 127.0.0.1 上起一个小服务，按请求和内存状态计算回复。
// 启动：mvn -q exec:java@start（见 README），测试里 new PlatformServer(PORT).start()。
package com.selvora.platform;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PlatformServer {

    public static final int PORT = 18080;

    /** 一个路径的处理：返回回复正文（JSON 或纯文本） */
    public interface Handler {
        String handle(Request req) throws Exception;
    }

    /** 请求：路径与参数（GET 查询串与 POST 表单合并） */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<>();

        Request(String path) {
            this.path = path;
        }

        public String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        public int getInt(String key) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static class Game {
        public final int id;
        public final String appKey;
        public final String sdkKey;
        public final List<Message> messages = new ArrayList<>();
        public final List<Gift> gifts = new ArrayList<>();
        public boolean uploadPayData = true; // 是否把充值上报给头条（等级上报接口的 isUploadPayData）

        Game(int id, String appKey, String sdkKey) {
            this.id = id;
            this.appKey = appKey;
            this.sdkKey = sdkKey;
        }
    }

    public static class Message {
        public String id, title, content, author, createTime;
        public final Set<String> readBy = new HashSet<>(); // 已读用户名
    }

    public static class Gift {
        public String hd, name, content, usage, eDate;
        public int num;
        public boolean needBind;
        public final Map<String, String> codes = new HashMap<>(); // 用户名 -> 已领礼包码
    }

    public static class Account {
        public int uid;
        public String uname, pwd, phone = "", idcard = "", truename = "", regTime;
        public int checkVerified; // 未实名时登录回复的 check_verified：0 不要求，1 可跳过，2 必须
        public final List<String> devices = new ArrayList<>();

        public String yearOfBirth() {
            return idcard.length() >= 10 ? idcard.substring(6, 10) : "0";
        }
    }

    public static class Order {
        public String orderId, uname, money, ext;
        public int gameId, userId;
        public boolean paid;
    }

    /** 会话：登录或短信流程发出的 sessionid */
    public static class Session {
        public String id, uname, phone, code;
        public boolean verified;
    }

    final Gson gson = new Gson();
    final Random random = new Random();
    final String base;
    /** 平台的密钥对：私钥经 getprivkey 下发，SDK 进程内一直留用（RSAContext），所以各实例共用一对 */
    static final KeyPair keyPair = newKeyPair();
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    public final AdRoutes ads;
    public final WebRoutes web;
    public final Map<Integer, Game> games = new HashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>(); // 手机号 -> 最近一次验证码
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, String> tokens = new java.util.concurrent.ConcurrentHashMap<>(); // token -> 用户名（测试线程会同时读）
    public final List<String> requested = new java.util.concurrent.CopyOnWriteArrayList<>(); // 收到的请求路径，按顺序
    public final List<Map<String, String>> roleReports = Collections.synchronizedList(new ArrayList<Map<String, String>>()); // getUserInfo.php 收到的角色上报（请求参数）
    private int nextStatus = 200;
    private String nextBody;

    public PlatformServer(int port) throws Exception {
        base = "http://127.0.0.1:" + port;
        seed();
        PassportRoutes.register(this);
        ApiRoutes.register(this);
        web = WebRoutes.register(this);
        PayRoutes.register(this);
        ads = AdRoutes.register(this);
        server = bind(port);
        server.createContext("/", this::dispatch);
    }

    /** 种子数据：测试清单里的游戏 1001，带一条公告消息和两个礼包 */
    private void seed() {
        Game g = new Game(1001, "yj_app_key", "yj_sdk_key");
        Message msg = new Message();
        msg.id = "1";
        msg.title = "欢迎";
        msg.content = "<p>欢迎来到游戏</p>";
        msg.author = "运营";
        msg.createTime = "2026-01-01";
        g.messages.add(msg);
        g.gifts.add(gift("11", "新手礼包", 100, false));
        g.gifts.add(gift("12", "绑定手机礼包", 50, true));
        games.put(g.id, g);
    }

    private static Gift gift(String hd, String name, int num, boolean needBind) {
        Gift gift = new Gift();
        gift.hd = hd;
        gift.name = name;
        gift.num = num;
        gift.needBind = needBind;
        gift.content = name + "内容";
        gift.usage = "游戏内兑换";
        gift.eDate = "2027-12-31";
        return gift;
    }

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            return gen.generateKeyPair();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 端口被另一次测试运行占用时等它释放（最多约两分钟） */
    private static HttpServer bind(int port) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (i == 400) throw e;
                Thread.sleep(300);
            }
        }
    }

    public void handle(String path, Handler handler) {
        routes.put(path, handler);
    }

    public Handler route(String path) {
        return routes.get(path);
    }

    public PlatformServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    // ---- 测试可用的状态 ----

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** 只有测试自己的调用能把订单标为已付 */
    public synchronized void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    public synchronized Account account(String uname) {
        return accounts.get(uname);
    }

    /** 下一次请求回复给定状态码（测试网络异常） */
    public synchronized void failNext(int status) {
        nextStatus = status;
    }

    /** 下一次请求回复给定正文（测试非 JSON 回复） */
    public synchronized void replyNext(String body) {
        nextBody = body;
    }

    // ---- 内部工具 ----

    private synchronized void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        requested.add(path);
        Request req = new Request(path);
        parse(ex.getRequestURI().getRawQuery(), req.params);
        parse(new String(readAll(ex.getRequestBody()), "UTF-8"), req.params);
        int status = 200;
        String body;
        if (nextStatus != 200) {
            status = nextStatus;
            nextStatus = 200;
            body = "";
        } else if (nextBody != null) {
            body = nextBody;
            nextBody = null;
        } else {
            Handler h = routes.get(path);
            if (h == null) {
                status = 404;
                body = "";
            } else {
                try {
                    body = h.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    body = "";
                }
            }
        }
        if (status != 200) {
            ex.getResponseHeaders().set("Exception", URLEncoder.encode("stand-in status " + status, "UTF-8"));
        }
        byte[] bytes = body.getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** 回复 JSON：reply("ret", 1, "msg", "ok", ...) */
    String reply(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return gson.toJson(m);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** 18位身份证号：前17位数字，末位为 GB 11643 校验码 */
    static boolean isIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    String newId() {
        return md5(System.nanoTime() + ":" + random.nextLong());
    }

    String newCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(phone, code);
        return code;
    }

    /** 已取得 token 的用户名（按 uid 找） */
    String tokenUser(int uid) {
        for (Account a : accounts.values()) {
            if (a.uid == uid && tokens.containsValue(a.uname)) return a.uname;
        }
        return null;
    }

    Game game(Request req, String key) {
        return games.get(req.getInt(key));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new PlatformServer(port).start();
        System.out.println("platform stand-in listening on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }
}
