package com.selnovex.ad.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selvora.mobile.utils.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 广告SDK工具: assets配置、json、图片加载等沿用游戏SDK的 Utils
 */
public class Util extends Utils {

    private static final int REQUEST_CODE_PERMISSION = 100;

    /**
     * 读取application的meta-data, 没有时返回空Bundle
     */
    public static Bundle getAppMetaData(Context context) {
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("meta-data not found: " + e.getMessage());
        }
        return metaData == null ? new Bundle() : metaData;
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isHasPermission(context, permission)) return false;
            }
        }
        return true;
    }

    /**
     * 申请权限, 需要Activity; 结果在Activity onResume时重新初始化
     */
    public static void requestPermission(Context context, String[] permissions) {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE_PERMISSION);
        } else {
            Log.w("requestPermission needs an Activity, current context: " + context);
        }
    }

    /**
     * 获取设备信息: imei, oaid(无MSA时为空), androidId
     */
    public static void getDeviceInfo(Context context, OnDeviceCompletedListener listener) {
        String imei = getIMEI(context);
        String androidId = getAndroidId(context);
        if (listener != null) {
            listener.onCompleted(imei, "", androidId);
        }
    }

    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * 关闭Android P以上的非SDK接口警告弹窗
     */
    public static void disableAPIDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class clazz = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                Object activityThread = currentActivityThread.invoke(null);
                Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                //ignored
            }
        }
    }

    /**
     * Android P以上多进程使用WebView需要不同的数据目录
     */
    public static void setWebViewDataDirectorySuffix(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (processName != null && !context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        downLoadImage(context, url, imageView, 0);
    }
}
