package com.selvora.mobile.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除应用数据（缓存、数据库、SharedPreferences、文件），在后台线程执行，完成后回调
 */
public class DataCleanManager {

    public interface OnCleanCompletedListener {
        void onCompleted();
    }

    public static void cleanApplicationData(final Context context, final OnCleanCompletedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dataDir = new File(context.getApplicationInfo().dataDir);
                deleteChildren(context.getCacheDir());
                deleteChildren(new File(dataDir, "databases"));
                deleteChildren(new File(dataDir, "shared_prefs"));
                deleteChildren(context.getFilesDir());
                if (listener != null) {
                    listener.onCompleted();
                }
            }
        }).start();
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteChildren(f);
            }
            f.delete();
        }
    }
}
