package com.selvora.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 键值数据容器
 */
public class DataContainer {

    private final Map<String, Object> mData = new HashMap<>();

    public <T> void putData(String key, T value) {
        mData.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(String key, T def) {
        Object value = mData.get(key);
        return value == null ? def : (T) value;
    }

    public void clear() {
        mData.clear();
    }
}
