package com.selvora.game.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK配置信息：assets中properties配置的键值表
 */
public class YJSDKConfigInfo {
    private final Map<String, String> configs;

    public YJSDKConfigInfo() {
        this(null);
    }

    public YJSDKConfigInfo(Map<String, String> configs) {
        this.configs = configs == null ? new HashMap<String, String>() : configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String get(String key, String def) {
        String value = configs.get(key);
        return value == null ? def : value;
    }

    public boolean get(String key, boolean def) {
        String value = configs.get(key);
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }

    public boolean getBoolean(String key) {
        return get(key, false);
    }

    public int getInt(String key) {
        String value = configs.get(key);
        return value == null ? 0 : com.selvora.common.StringUtils.string2Num(value, 0);
    }

    public String getString(String key) {
        return configs.get(key);
    }
}
