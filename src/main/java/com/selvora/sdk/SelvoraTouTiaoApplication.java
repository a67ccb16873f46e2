/*
 * Implements the channel application hooks that the SDK proxy calls. The create, attach and
 * configuration callbacks only log, apart from attach, which stores the base context. getChannel
 * asks HumeSDK for the channel id and returns it to the caller.
 */
package com.selvora.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.selvora.game.sdk.YJSDKParams;
import com.selvora.game.sdk.base.IChannelApplicationListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SelvoraTouTiaoApplication implements IChannelApplicationListener {

    private static final String TAG = "SelvoraToutiao";
    private Context context;

    @Override
    public void onProxyCreate(YJSDKParams sdkConfig) {
        // Nothing is read from sdkConfig; the hook only traces that the proxy was created.
        Log.d(TAG, "YJ--onProxyCreate: ");
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        Log.d(TAG, "YJ--onProxyAttachBaseContext");
        context = base;
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "YJ--onProxyConfigurationChanged");
    }

    /**
     * 关闭 Android P 隐藏 API 警告弹框
     */
    private void closeAndroidPDialog() {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getChannel(Context context) {
        // HumeSDK supplies the channel id, which is returned exactly as received.
        String channelId = HumeSDK.getChannel(context);

        //非空则输出渠道
        if (!TextUtils.isEmpty(channelId)) {
            // Logging happens only for a non-empty id, but an empty or null id is still returned
            // unchanged, so callers must handle that case themselves.
            Log.d(TAG, "toutiao channel: " + channelId);
        }
        return channelId;
    }
}
