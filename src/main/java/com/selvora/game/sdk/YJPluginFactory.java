/*
 * Reads SDK configuration from the app's assets and manifest, and keeps a registry of plugins
 * keyed by type. loadPluginInfo parses yj_plugin_config.xml, creating each plugin's optional
 * application listener by reflection, and has to run before initPlugin, create or attach, which
 * otherwise find an empty registry. initPlugin builds a plugin object from its registered class
 * name, while create and attach pass application events to each non-null registered listener.
 * getSDKConfig and getDomainConfig wrap the two properties assets as YJSDKParams and YJSDKDomain.
 */
package com.selvora.game.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.game.sdk.base.IApplicationListener;
import com.selvora.mobile.utils.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("UseSparseArrays")
public final class YJPluginFactory {
    private static YJPluginFactory instance = null;

    private static final String PLUGIN_FILE_NAME = "yj_plugin_config.xml";
    private static final String SDK_FILE_NAME = "yj_sdk_config.properties";
    private static final String DOMAIN_FILE_NAME = "yj_domain_config.properties";

    /**
     * Keyed by the plugin's parsed type, so a later plugin tag with the same type replaces the
     * earlier one; being a HashMap, it gives create and attach no fixed listener order.
     */
    private Map<Integer, PluginConfig> supportedPlugins = new HashMap<>();

    private YJPluginFactory() {
    }

    public static YJPluginFactory getInstance() {
        if (instance == null) {
            instance = new YJPluginFactory();
        }
        return instance;
    }

    private boolean isSupportPlugin(int type) {
        return supportedPlugins.containsKey(type);
    }


    private String getPluginName(int type) {
        return supportedPlugins.containsKey(type) ? supportedPlugins.get(type).name : null;
    }

    /**
     * Falls back to an empty Bundle when the package is not found or has no meta-data, so the
     * result is never null.
     */
    public Bundle getMetaData(Context context) {  // 获取application中指定的meta-data
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                return appInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return new Bundle();
    }

    /**
     * 读取配置
     *
     * @param context context
     * @return 配置
     */
    public YJSDKParams getSDKConfig(Context context) {
        Map<String, String> configs = Utils.getAssetPropConfig(context, SDK_FILE_NAME);
        return new YJSDKParams(configs);
    }

    /**
     * 读取配置
     *
     * @param context context
     * @return 配置
     */
    public YJSDKDomain getDomainConfig(Context context) {
        Map<String, String> configs = Utils.getAssetPropConfig(context, DOMAIN_FILE_NAME);
        return new YJSDKDomain(configs);
    }

    /**
     * Returns a new instance, made by reflection, of the class registered for the type, or null
     * when the type is unregistered or instantiation throws one of the caught exceptions; a
     * missing type 1 or 2 logs a warning, while any other missing type only logs an info line.
     */
    public Object initPlugin(int type) {
        try {
            if (isSupportPlugin(type)) {
                String pluginName = getPluginName(type);
                return Class.forName(pluginName).newInstance();
            } else if (type == 1 || type == 2) {
                Log.w("The config of the YJSDK is not support plugin type:" + type);
            } else {
                Log.i("The config of the YJSDK is not support plugin type:" + type);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 从assets文件夹中加载插件配置
     *
     * @param context context
     */
    public void loadPluginInfo(Context context) throws FileNotFoundException {
        // A null config string leaves the registry unchanged and the method returns without
        // parsing.
        String xmlPlugins = Utils.getAssetConfigs(context, PLUGIN_FILE_NAME);
        if (xmlPlugins == null) {
            return;
        }
        XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
        try {
            parser.setInput(new StringReader(xmlPlugins)); //设置输入
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // 开始读
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        //开始元素事件
                        String tag = parser.getName();
                        // Only plugin start tags are read and every other event is skipped; a
                        // parsing error ends the loop, and plugins registered before it stay in
                        // the map.
                        if ("plugin".equals(tag)) {
                            String name = parser.getAttributeValue(null, "name");
                            String typeStr = parser.getAttributeValue(null, "type");
                            String listenerName = parser.getAttributeValue(null, "listener");
                            // The listener is constructed while its tag is read, so its
                            // constructor runs during loading; a missing or failed listener still
                            // leaves the plugin registered, with a null listener.
                            IApplicationListener listener = getListenerByClassName(listenerName);
                            PluginConfig plugin = new PluginConfig();
                            plugin.name = name.trim();
                            // string2Num is given 0 as its default for the type attribute.
                            plugin.type = StringUtils.string2Num(typeStr, 0);
                            plugin.listener = listener;
                            supportedPlugins.put(plugin.type, plugin);

                            Log.d("Curr Supported Plugin: " + plugin.type + "; name:" + name);
                        }

                        break;
                    }
                    default:
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过类名称加载对应插件的监听
     *
     * @param listener 监听类名
     * @return com.selvora.game.sdk.base.IApplicationListener
     */
    private IApplicationListener getListenerByClassName(String listener) {
        IApplicationListener instance = null;
        // An empty or absent class name returns null without any reflection.
        if (TextUtils.isEmpty(listener)) {
            return null;
        }

        try {
            Class<?> cls = Class.forName(listener);
            // newInstance needs an accessible no-argument constructor; that failure, or a class
            // that is not an IApplicationListener, is caught below and yields null.
            instance = (IApplicationListener) cls.newInstance();
        } catch (Exception e) {
            // 加载失败时返回null
            e.printStackTrace();
        }

        return instance;
    }

    public void create(YJSDKParams configuration) {
        // Every listener receives the same params object; one that throws is logged and skipped so
        // the remaining listeners still run.
        for (PluginConfig p : supportedPlugins.values()) {
            if (p.listener == null) {
                continue;
            }
            try {
                p.listener.onProxyCreate(configuration);
            } catch (Exception e) {
                Log.e("didn't find class: " + p.listener.getClass());
            }
        }

    }

    /**
     * Same fan-out as create, passing the base context to each non-null listener.
     */
    public void attach(Context base) {
        for (PluginConfig p : supportedPlugins.values()) {
            if (p.listener == null) {
                continue;
            }
            try {
                p.listener.onProxyAttachBaseContext(base);
            } catch (Exception e) {
                Log.e("didn't find class: " + p.listener.getClass());
            }
        }
    }

    /**
     * One parsed plugin entry: its class name, numeric type and optional listener.
     */
    class PluginConfig {
        String name;
        int type;
        IApplicationListener listener;
    }
}
