package com.selvora.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 通用工具：版本、网络地址、电量、安装、剪贴板、退出应用
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /**
     * 应用版本名
     */
    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            Log.w(TAG, "getVersion", e);
            return "";
        }
    }

    /**
     * 比较版本号（按"."分段比较数字）：v1 > v2 返回 1，相等 0，小于 -1
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? StringUtils.string2Num(a[i].replaceAll("\\D", ""), 0) : 0;
            int y = i < b.length ? StringUtils.string2Num(b[i].replaceAll("\\D", ""), 0) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * 点分IPv4地址转整数
     */
    public static int ip2int(String ip) {
        int result = 0;
        if (ip == null) {
            return result;
        }
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return result;
        }
        for (String part : parts) {
            result = (result << 8) | (StringUtils.string2Num(part, 0) & 0xff);
        }
        return result;
    }

    /**
     * 本机IPv4地址（非回环）
     */
    public static String getIPAddressStr(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "getIPAddressStr", e);
        }
        return "";
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? context.getPackageName() : label.toString();
    }

    /**
     * 当前电量百分比
     */
    public static int getBattery(Context context) {
        Intent intent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return 0;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale <= 0 ? level : level * 100 / scale;
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * 安装APK
     */
    public static void install(File file, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 7.0 起文件地址不能交给其他应用，经 FileProvider 给出
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 字节数转可读大小
     */
    public static String byte2MemorySize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / (1024f * 1024));
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / (1024f * 1024 * 1024));
    }

    public static void copy2Clipboard(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * 退出应用
     */
    public static void exitApp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
