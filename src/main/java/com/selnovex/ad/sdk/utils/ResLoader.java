package com.selnovex.ad.sdk.utils;

import android.content.Context;

/**
 * 资源加载: 按名称查找资源ID, 转交给游戏SDK的 com.selvora.common.ResLoader
 */
public final class ResLoader {

    private final com.selvora.common.ResLoader loader;

    private ResLoader(Context context) {
        loader = com.selvora.common.ResLoader.get(context);
    }

    public static ResLoader get(Context context) {
        return new ResLoader(context);
    }

    public String getString(String name) {
        return loader.getString(name);
    }

    public int style(String name) {
        return loader.style(name);
    }

    public int color(String name) {
        return loader.color(name);
    }

    public int layout(String name) {
        return loader.layout(name);
    }

    public int id(String name) {
        return loader.id(name);
    }
}
