/*
 * Keeps one shared manager that, once built, loads plugin settings through YJPluginFactory and
 * holds the SDK params, domain map and metadata it returns. create must run before getManager,
 * which throws otherwise. newApplicationInstance builds an application listener by reflection from
 * a metadata class name and may record the channel. onAppCreate starts the factory and then may
 * clean app data after an upgrade that crosses a configured minimum version.
 */
package com.selvora.game.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvora.common.CommonUtils;
import com.selvora.common.Log;
import com.selvora.game.sdk.base.IApplicationListener;
import com.selvora.game.sdk.base.IChannelApplicationListener;
import com.selvora.mobile.utils.DataCleanManager;
import com.selvora.mobile.utils.YJSharePreferences;

import java.io.FileNotFoundException;

/**
 * The class is abstract and its constructor is private, so the anonymous subclass made in create
 * is the only way to get an instance.
 */
abstract class SDKManager {
    private String channel;
    private Context mContext;
    private YJSDKParams sdkConfig;
    private YJSDKDomain domainConfig;
    private Bundle metaData;
    private static SDKManager instance;
    private static final String LOGIC_CHANNEL_PREFIX = "yjchannel_";
    private static final String DEFAULT_PKG_NAME = "com.selvora.sdk";

    private SDKManager(final Context context) {
        mContext = context;
        try {
            YJPluginFactory.getInstance().loadPluginInfo(context);
        } catch (FileNotFoundException e) {
            Log.i("fail to load yj_plugin_config.xml");
        }
        sdkConfig = YJPluginFactory.getInstance().getSDKConfig(context);
        domainConfig = YJPluginFactory.getInstance().getDomainConfig(context);
        metaData = YJPluginFactory.getInstance().getMetaData(context);
    }

    public static SDKManager create(final Context context) {
        // The check is not synchronized, and the first caller's context is kept while later
        // contexts are ignored.
        if (instance == null) {
            instance = new SDKManager(context) {
            };
        }
        return instance;
    }

    public static SDKManager getManager() {
        if (instance == null)
            throw new NullPointerException("Please create(context) method before SDKManager use");
        return instance;
    }

    Context getContext() {
        return mContext;
    }

    public YJSDKParams getSDKConfig() {
        return sdkConfig;
    }

    public YJSDKDomain getDomainConfig() {
        return domainConfig;
    }

    public String getHost(String serverUrl) {
        // Yields an empty string when no domain config is loaded, and passes an empty default for
        // keys that are missing.
        return domainConfig == null ? "" : domainConfig.get(serverUrl, "");
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public IApplicationListener newApplicationInstance() {
        IApplicationListener instance = null;
        // metaData must not be null here, and the method returns null when the proxy key is
        // absent.
        if (!metaData.containsKey("YJSDK_APPLICATION_PROXY_NAME")) return instance;
        String className = metaData.getString("YJSDK_APPLICATION_PROXY_NAME");
        if (!TextUtils.isEmpty(className)) {
            // For example, ".MyApp" becomes "com.selvora.sdk.MyApp".
            if (className.startsWith(".")) className = DEFAULT_PKG_NAME + className;
            Class<?> listener = null;
            try {
                listener = Class.forName(className);
                instance = (IApplicationListener) listener.newInstance();

                // channel is set only by listeners that implement IChannelApplicationListener, so
                // otherwise getChannel returns null.
                if (instance != null && instance instanceof IChannelApplicationListener) {
                    channel = ((IChannelApplicationListener) instance).getChannel(mContext);
                }
            } catch (ClassNotFoundException e) {
                // Reflection failures are printed and the method returns null.
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public String getChannel() {
        return channel;
    }

    public void onAppCreate() {
        YJPluginFactory.getInstance().create(sdkConfig);

        try {
            // Any exception from clearData is swallowed so that onAppCreate still finishes.
            clearData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearData() {
        String lastVersion = YJSharePreferences.getLastAppVersion(mContext);
        final String currentVersion = CommonUtils.getVersion(mContext);
        YJSharePreferences.isFirstUseApp(mContext);
        Log.d("current app version:" + currentVersion);
        String minVersion = sdkConfig.getClearDataMinVersion();
        // Nothing is cleaned when no minimum version is configured or the version has not changed
        // since the last recorded one.
        if (TextUtils.isEmpty(minVersion) || lastVersion.equals(currentVersion)) return;
        Log.d("minVersion:" + minVersion);
        Log.d("last app version:" + lastVersion);
        // Cleans only when crossing the minimum. With min 2.0 and current 2.1, a last version of
        // 1.0 triggers a clean, while a last version of 2.0 does not.
        if (CommonUtils.compareVersion(currentVersion, minVersion) >= 0
                && CommonUtils.compareVersion(lastVersion, minVersion) < 0) {
            DataCleanManager.cleanApplicationData(mContext, new DataCleanManager.OnCleanCompletedListener() {
                @Override
                public void onCompleted() {
                    Log.d("cleanApplicationData completed");
                    // The stored version is updated only when the clean completes.
                    YJSharePreferences.setLastAppVersion(mContext, currentVersion);
                }
            });
        }
    }

    public void onAppAttachBaseContext(Context base) {
        YJPluginFactory.getInstance().attach(base);
    }
}
