// 替身：字节跳动 AppLog 数据上报服务 com.bytedance.applog.AppLog。
// 不联网：上报的事件记在 getEvents() 里（"事件名 参数"），测试可以读取。
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppLog {
    private static InitConfig initConfig;
    private static String userUniqueId;
    private static final Map<String, Object> headerInfo = new HashMap<>();
    private static final List<String> events = new ArrayList<>();

    private AppLog() {
    }

    public static void init(Context context, InitConfig config) {
        initConfig = config;
        record("init", "aid=" + config.getAid() + ",channel=" + config.getChannel());
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setHeaderInfo(HashMap<String, Object> header) {
        headerInfo.putAll(header);
    }

    /**
     * 上报一个事件
     */
    public static void onEventV3(String event, String params) {
        record(event, params);
    }

    private static synchronized void record(String event, String params) {
        events.add(event + " " + params);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
