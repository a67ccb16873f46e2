package com.selvora.mobile.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 设备信息（上传设备信息用）
 */
public class PhoneInfoUtils {

    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * 最大 CPU 频率（kHz），读不到为空串
     */
    public static String getMaxCpuFreq() {
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            String freq = reader.readLine();
            reader.close();
            return freq == null ? "" : freq.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return String.valueOf(info.totalMem);
    }

    /**
     * @return {机型, 系统版本}
     */
    public static String[] getSysVersion(Context context) {
        return new String[]{Build.MODEL, Build.VERSION.RELEASE};
    }
}
