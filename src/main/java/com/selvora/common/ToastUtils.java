package com.selvora.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtils {

    public static void toastShow(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toastShow(Context context, int resId) {
        if (context == null) {
            return;
        }
        toastShow(context, context.getString(resId));
    }
}
