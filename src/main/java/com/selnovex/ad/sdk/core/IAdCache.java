package com.selnovex.ad.sdk.core;

import android.content.Context;

/**
 * 广告SDK本地缓存接口
 */
public interface IAdCache {

    int getCacheType();

    <T> void save(Context context, String key, T value);

    String getString(Context context, String key);

    int getInt(Context context, String key);

    Boolean getBoolean(Context context, String key);

    <T> T get(Context context, String key, T def);

    void remove(Context context, String key);
}
