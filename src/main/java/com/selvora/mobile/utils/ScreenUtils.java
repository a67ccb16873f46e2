package com.selvora.mobile.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 屏幕相关工具
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 包含导航栏的屏幕真实宽度
     */
    public static int getScreenRealWidth(Context context) {
        return getRealSize(context).x;
    }

    /**
     * 包含导航栏的屏幕真实高度
     */
    public static int getScreenRealHeight(Context context) {
        return getRealSize(context).y;
    }

    private static Point getRealSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        return point;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 导航栏是否显示：真实高度（或宽度）大于可用高度（或宽度）
     */
    public static boolean isShowNavigationBar(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        Point real = getRealSize(context);
        return real.y > metrics.heightPixels || real.x > metrics.widthPixels;
    }

    /**
     * 截取对话框的画面
     */
    public static Bitmap snapShotDialog(Context context, Dialog dialog) {
        View view = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存图片到系统相册
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "yj_" + System.currentTimeMillis(), null);
    }

    /**
     * OPPO 刘海屏
     */
    public static boolean hasNotchInScreenAtOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static class SystemProperties {
        public static String get(String key) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                return (String) get.invoke(null, key);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }
}
