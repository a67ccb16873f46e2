package com.selvora.mobile.utils;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

/**
 * 热修复：把目录中的 dex 插到应用类加载器 dexElements 的最前面
 */
public class YJFixDexUtils {

    public static void loadFixedDex(Context context, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        File optDir = new File(context.getFilesDir(), "opt_dex");
        if (!optDir.exists()) {
            optDir.mkdirs();
        }
        PathClassLoader appLoader = (PathClassLoader) context.getClassLoader();
        for (File file : files) {
            String name = file.getName();
            if (!name.endsWith(".dex") && !name.endsWith(".jar") && !name.endsWith(".apk")) {
                continue;
            }
            try {
                DexClassLoader dexLoader = new DexClassLoader(file.getAbsolutePath(),
                        optDir.getAbsolutePath(), null, appLoader);
                Object appElements = getDexElements(getPathList(appLoader));
                Object fixElements = getDexElements(getPathList(dexLoader));
                int fixLen = Array.getLength(fixElements);
                int appLen = Array.getLength(appElements);
                Object merged = Array.newInstance(appElements.getClass().getComponentType(), fixLen + appLen);
                for (int i = 0; i < fixLen + appLen; i++) {
                    Array.set(merged, i, i < fixLen ? Array.get(fixElements, i) : Array.get(appElements, i - fixLen));
                }
                Object pathList = getPathList(appLoader);
                setField(pathList, pathList.getClass(), "dexElements", merged);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static Object getPathList(Object loader) throws Exception {
        return getField(loader, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    private static Object getDexElements(Object pathList) throws Exception {
        return getField(pathList, pathList.getClass(), "dexElements");
    }

    private static Object getField(Object obj, Class<?> cl, String field) throws Exception {
        Field f = cl.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(obj);
    }

    private static void setField(Object obj, Class<?> cl, String field, Object value) throws Exception {
        Field f = cl.getDeclaredField(field);
        f.setAccessible(true);
        f.set(obj, value);
    }
}
