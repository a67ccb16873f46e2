package com.selvora.common;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 资源加载：按名称在应用包内查找资源ID（getIdentifier）
 */
public class ResLoader {

    private final Context mContext;

    private ResLoader(Context context) {
        this.mContext = context;
    }

    public static ResLoader get(Context context) {
        return new ResLoader(context);
    }

    public static String getString(Context context, String name) {
        return get(context).getString(name);
    }

    /**
     * styleable 数组：R.styleable 中名为 name 的 int[]
     */
    public static int[] getStyleableArrts(Context context, String name) {
        Object value = getStyleableField(context, name);
        return value instanceof int[] ? (int[]) value : new int[0];
    }

    /**
     * styleable 下标：R.styleable 中名为 name_attr 的 int
     */
    public static int getStyleableFieldId(Context context, String name, String attr) {
        Object value = getStyleableField(context, name + "_" + attr);
        return value instanceof Integer ? (Integer) value : 0;
    }

    private static Object getStyleableField(Context context, String fieldName) {
        try {
            Class<?> styleable = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = styleable.getField(fieldName);
            return field.get(null);
        } catch (Exception e) {
            Log.w("ResLoader", "styleable not found: " + fieldName);
            return null;
        }
    }

    public Context getContext() {
        return mContext;
    }

    private int load(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }

    public int id(String name) {
        return load(name, "id");
    }

    public int string(String name) {
        return load(name, "string");
    }

    public int style(String name) {
        return load(name, "style");
    }

    public int layout(String name) {
        return load(name, "layout");
    }

    public int drawable(String name) {
        return load(name, "drawable");
    }

    public int color(String name) {
        return load(name, "color");
    }

    public int anim(String name) {
        return load(name, "anim");
    }

    public int dimen(String name) {
        return load(name, "dimen");
    }

    public String getString(String name) {
        int id = string(name);
        return id == 0 ? "" : mContext.getString(id);
    }
}
