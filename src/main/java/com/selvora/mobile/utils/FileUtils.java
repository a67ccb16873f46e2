package com.selvora.mobile.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 下载目录，与 DownloadManager.Request.setDestinationInExternalFilesDir(DIRECTORY_DOWNLOADS) 一致
     */
    public static String getExternalDownloadPath(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
    }

    public static boolean isExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void delFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * @return 带 "." 的扩展名，没有时返回 ""
     */
    public static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * 把 assets 下目录 assetDir 中的文件复制到目录 dst
     *
     * @return 复制了至少一个文件时为 true
     */
    public static boolean copyAssetsToDst(Context context, String assetDir, String dst) {
        AssetManager assets = context.getAssets();
        boolean copied = false;
        try {
            String[] names = assets.list(assetDir);
            if (names == null || names.length == 0) {
                return false;
            }
            File dir = new File(dst);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            for (String name : names) {
                InputStream in = assets.open(assetDir + "/" + name);
                OutputStream out = new FileOutputStream(new File(dir, name));
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                out.close();
                in.close();
                copied = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return copied;
    }
}
