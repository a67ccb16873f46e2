/*
 * Builds the process-wide theme. create reads a properties file from assets, instantiates the
 * class named under YJ_THEME_NAME by reflection, and optionally attaches a parent theme built the
 * same way. If no theme results, it falls back to a plain ThemeController. get then hands out that
 * stored instance, so create must run first.
 */
package com.selvora.theme;

import android.content.Context;
import android.text.TextUtils;

import com.selvora.game.sdk.base.IPresenter;
import com.selvora.mobile.utils.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class YJThemeFactory {
    private static final String THEME_FILE_NAME = "yj_theme_config.properties";
    private static final String THEME_KEY = "YJ_THEME_NAME";
    private static final String THEME_PARENT_KEY = "YJ_PARENT_THEME_NAME";

    private static ITheme singleton;

    public static ITheme create(IPresenter iPresenter, Context context) {
        synchronized (YJThemeFactory.class) {
            Map<String, String> props = Utils.getAssetPropConfig(context, THEME_FILE_NAME);
            // With no file, an empty map or no theme key, this block is skipped and singleton
            // keeps whatever an earlier create call stored.
            if (props != null && !props.isEmpty() && props.containsKey(THEME_KEY)) {
                String themeClassName = props.get(THEME_KEY);
                singleton = createTheme(context, iPresenter, themeClassName);
                // A parent is built only when the main theme succeeded; a failed parent is ignored
                // and the main theme is kept.
                if(singleton != null && props.containsKey(THEME_PARENT_KEY)){
                    String parentThemeClassName = props.get(THEME_PARENT_KEY);
                    ITheme parentTheme = createTheme(context, iPresenter, parentThemeClassName);
                    if(parentTheme != null){
                        singleton.setParentTheme(parentTheme);
                    }
                }
            }
            if (singleton == null) {
                singleton = new ThemeController(context, iPresenter);
            }
        }
        return singleton;
    }

    public static ITheme get() {
        if (singleton != null) {
            return singleton;
        } else {
            throw new IllegalArgumentException("YJThemeFactory must be create");
        }
    }

    private static ITheme createTheme(Context context, IPresenter iPresenter, String className) {
        if(TextUtils.isEmpty(className)){
            return null;
        }
        Class<?> themeClass = null;
        try {
            themeClass = Class.forName(className);
            // The class needs a public constructor taking (Context, IPresenter), as
            // ThemeController and DFTheme have. Any reflective failure below is printed and
            // becomes null, which create treats as no theme.
            Constructor<?> constructor = themeClass.getConstructor(Context.class, IPresenter.class);
            return (ITheme) constructor.newInstance(context,iPresenter);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }
}
