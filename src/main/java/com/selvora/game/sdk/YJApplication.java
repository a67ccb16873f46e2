/*
 * Brings the SDK up with the process and relays application events to an optional proxy listener.
 * In attachBaseContext it tries to initialise the OAID library, creates the SDKManager from the
 * base context, takes the listener that manager supplies and forwards the attach. Android runs
 * attachBaseContext before onCreate, so onCreate can rely on that manager and listener when it
 * passes on the SDK config.
 */
package com.selvora.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;
import com.selvora.common.Log;
import com.selvora.game.sdk.base.IApplicationListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class YJApplication extends Application {

    private IApplicationListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
        disableAPIDialog();
        Log.d("YJApplication onCreate");
        SDKManager.getManager().onAppCreate();

        if (listener != null) {
            listener.onProxyCreate(SDKManager.getManager().getSDKConfig());
        }
    }

    private void disableAPIDialog() {
        // On Android 9 (API 28) and later, ActivityThread's mHiddenApiWarningShown is set to true
        // by reflection so the platform treats its hidden-API warning as already shown; any
        // reflection failure is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class clazz = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                //获取主线程对象
                Object activityThread = currentActivityThread.invoke(null);
                //拿到原始的 mHiddenApiWarningShown 变量
                Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                //ignored
            }
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d("YJApplication attachBaseContext");

        /*
         * 获取 OAID参数，缺少该库时忽略
         * */
        try {
            // NoClassDefFoundError is an Error, not an Exception, so it is caught by name to let
            // an APK built without the OAID library carry on.
            JLibrary.InitEntry(base);
        } catch (NoClassDefFoundError | Exception e) {
            e.printStackTrace();
        }
        // SDKManager.create runs here, before any getManager call in this class; the returned
        // listener may be null, hence the null checks in every forwarding method.
        listener = SDKManager.create(base).newApplicationInstance();

        SDKManager.getManager().onAppAttachBaseContext(base);
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("YJApplication onConfigurationChanged");
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("YJApplication onTerminate");
    }
}
