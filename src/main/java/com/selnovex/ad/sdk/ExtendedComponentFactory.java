/*
 * Loads optional plugin components listed in an XML asset and fans application callbacks, activity
 * callbacks and game events out to them. load parses dfadsdk_extended_components.xml, builds each
 * plugin by reflection through its Context constructor, and stores it in a map keyed by its type.
 * initComponents, the lifecycle methods, dispatchComponentEvent and getComponent all work over
 * that map, so calls made before load do nothing. Because the map is a HashMap, plugins are not
 * notified in any fixed order.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Xml;

import com.selnovex.ad.sdk.core.IAdActivityListener;
import com.selnovex.ad.sdk.core.IAdApplicationListener;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.core.IBehaviorComponent;
import com.selnovex.ad.sdk.core.IExtendedComponent;
import com.selnovex.ad.sdk.utils.Log;
import com.selnovex.ad.sdk.utils.Util;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class ExtendedComponentFactory implements IAdApplicationListener, IAdActivityListener {


    private ExtendedComponentFactory() {
    }

    static ExtendedComponentFactory getInstance() {
        if (instance == null) {
            instance = new ExtendedComponentFactory();
        }

        return instance;
    }

    /**
     * Each plugin start tag supplies a class name and a numeric type; other tags and text are
     * skipped. The catches sit outside the loop, so a missing or non-numeric type attribute throws
     * NumberFormatException and ends parsing there, while plugins already registered stay. If the
     * asset is missing (null content), the map is left unchanged and this is still returned for
     * chaining.
     */
    public ExtendedComponentFactory load(Context context) {
        String content = Util.getAssetConfigs(context, COMPONENT_FILE_NAME);

        if (content != null) {
            XmlPullParser parser = Xml.newPullParser();

            try {
                parser.setInput(new StringReader(content));
                int eventType = parser.getEventType();
                IExtendedComponent plugin;
                String clsName, typeId;

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String tag = parser.getName();

                            if ("plugin".equals(tag)) {
                                clsName = parser.getAttributeValue(null, "name");
                                typeId = parser.getAttributeValue(null, "type");
                                // A plugin whose class fails to build, or whose reported type
                                // differs, comes back null and is skipped. A later plugin of the
                                // same type overwrites an earlier one, and so does a repeated
                                // load.
                                plugin = createPluginInstance(context, Integer.valueOf(typeId), clsName);

                                if (plugin != null) {
                                    supportedComponents.put(plugin.getType(), plugin);
                                    Log.d("Curr Supported Plugin: " + plugin.getType() + "; name:" + clsName);
                                }
                            }

                            break;
                    }

                    eventType = parser.next();
                }
            } catch (XmlPullParserException xppe) {
                xppe.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }

        return this;
    }

    /**
     * Hands the SDK and meta-data to every registered plugin; it has an effect only after load.
     */
    protected ExtendedComponentFactory initComponents(IAdSDK adSdk, Bundle metaData) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin != null)
                    plugin.init(adSdk, metaData);
            }
        }

        return this;
    }

    /**
     * Returns null for an unregistered type. The cast is unchecked, so asking for the wrong E
     * fails with ClassCastException where the caller uses the result.
     */
    protected <E extends IExtendedComponent> E getComponent(int type) {
        return supportedComponents != null && supportedComponents.containsKey(type) ?
                (E) supportedComponents.get(type) : null;
    }

    /**
     * Requires a public constructor that takes a Context. Reflection failures, including
     * exceptions thrown by that constructor (wrapped as InvocationTargetException), are printed
     * and yield null. The type check rejects a class whose getType differs from the XML value, for
     * example type="3" for a plugin that reports 5.
     */
    private IExtendedComponent createPluginInstance(Context context, int type, String clsName) {
        IExtendedComponent plugin = null;

        try {
            Class<?> cls = Class.forName(clsName);
            Constructor<?> constructor = cls.getConstructor(new Class[]{Context.class});
            plugin = (IExtendedComponent) constructor.newInstance(new Object[]{context});

            if (plugin.getType() != type) {
                plugin = null;
            }
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch (InstantiationException ie) {
            ie.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        } catch (NoSuchMethodException nse) {
            nse.printStackTrace();
        } catch (InvocationTargetException ite) {
            ite.printStackTrace();
        }

        return plugin;
    }

    /**
     * The application listener is optional, so it is checked before each call. Map values are
     * never null, because load stores only non-null plugins.
     */
    @Override
    public void onAppCreate(Context context) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin.getApplicationListener() != null)
                    plugin.getApplicationListener().onAppCreate(context);
            }
        }
    }

    @Override
    public void onAppAttachBaseContext(Context context) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin.getApplicationListener() != null)
                    plugin.getApplicationListener().onAppAttachBaseContext(context);
            }
        }
    }

    @Override
    public void onAppConfigurationChanged(Context context, Configuration newConfig) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin.getApplicationListener() != null)
                    plugin.getApplicationListener().onAppConfigurationChanged(context, newConfig);
            }
        }
    }

    /**
     * Activity callbacks follow the same pattern and skip plugins without an activity listener.
     */
    @Override
    public void onCreate(Activity act) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin.getActivityListener() != null) plugin.getActivityListener().onCreate(act);
            }
        }
    }

    @Override
    public void onStart(Activity act) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin.getActivityListener() != null) plugin.getActivityListener().onStart(act);
            }
        }
    }

    @Override
    public void onNewIntent(Activity act, Intent intent) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin.getActivityListener() != null)
                    plugin.getActivityListener().onNewIntent(act, intent);
            }
        }
    }

    @Override
    public void onResume(Activity act) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin.getActivityListener() != null) plugin.getActivityListener().onResume(act);
            }
        }
    }

    @Override
    public void onPause(Activity act) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin.getActivityListener() != null) plugin.getActivityListener().onPause(act);
            }
        }
    }

    @Override
    public void onStop(Activity act) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin.getActivityListener() != null) plugin.getActivityListener().onStop(act);
            }
        }
    }

    @Override
    public void onDestroy(Activity act) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin.getActivityListener() != null) plugin.getActivityListener().onDestroy(act);
            }
        }
    }

    /**
     * Plugins implementing IBehaviorComponent get typed calls through dispatchBehaviorEvent; all
     * others get the raw id and options.
     */
    public void dispatchComponentEvent(int eventId, AdEventOptions args) {
        if (supportedComponents != null && !supportedComponents.isEmpty()) {
            for (IExtendedComponent plugin : supportedComponents.values()) {
                if (plugin instanceof IBehaviorComponent) {
                    dispatchBehaviorEvent((IBehaviorComponent) plugin, eventId, args);
                } else {
                    plugin.dispatchEvent(eventId, args);
                }
            }
        }
    }

    /**
     * Maps each known event id to a typed method and reads only the fields that method needs. A
     * null args becomes empty strings and zero numbers, so EVENT_PAY (12) with null args calls
     * pay("", "", "", 0L). EVENT_START_GAME (14) and any other id have no case and fall to
     * dispatchEvent with the original args.
     */
    private void dispatchBehaviorEvent(IBehaviorComponent behaviorComponent, int eventId, AdEventOptions args) {
        switch (eventId) {
            case DFAdApi.EVENT_CREATE_ROLE:
                if (behaviorComponent != null)
                    behaviorComponent.createRole(args == null ? "" : args.getServiceId(), args == null ? "" : args.getRoleId());
                break;
            case DFAdApi.EVENT_LEVEL_UP:
                if (behaviorComponent != null)
                    behaviorComponent.levelup(args == null ? 0 : args.getRoleLevel(), args == null ? "" : args.getRoleId());
                break;
            case DFAdApi.EVENT_ENTER_GAME:
                if (behaviorComponent != null) behaviorComponent.enterGame(args == null ? "" : args.getRoleId());
                break;
            case DFAdApi.EVENT_REGISTER:
                if (behaviorComponent != null) behaviorComponent.register(args == null ? "" : args.getUserId());
                break;
            case DFAdApi.EVENT_LOGIN:
                if (behaviorComponent != null) behaviorComponent.login(args == null ? "" : args.getUserId());
                break;
            case DFAdApi.EVENT_LOGOUT:
                // Logout takes no arguments, so args is ignored here.
                if (behaviorComponent != null) behaviorComponent.logout();
                break;
            case DFAdApi.EVENT_PAY:
                if (behaviorComponent != null)
                    behaviorComponent.pay(args == null ? "" : args.getOrderId(),
                            args == null ? "" : args.getProductId(),
                            args == null ? "" : args.getProductName(),
                            args == null ? 0L : args.getAmount());
                break;
            default:
                if (behaviorComponent != null)
                    behaviorComponent.dispatchEvent(eventId, args);
                break;
        }
    }

    /**
     * Keyed by the type each plugin reports, so it holds at most one plugin per type.
     */
    private Map<Integer, IExtendedComponent> supportedComponents = new HashMap<>();
    private static ExtendedComponentFactory instance;
    /**
     * Asset name that load reads through Util.getAssetConfigs.
     */
    private final static String COMPONENT_FILE_NAME = "dfadsdk_extended_components.xml";
}
