/*
 * DF theme: a ThemeController subclass that keeps the base float-menu mode 101 but uses its own
 * login, home, customer-service and gzh layout names and its own progress icon, background and
 * text color. Everything else falls through to the base class.
 */
package com.selvora.theme;

import android.content.Context;

import com.selvora.game.sdk.base.IPresenter;

public class DFTheme extends ThemeController {
    @Override
    public String getThemeName() {
        return "DF";
    }

    public DFTheme(Context context, IPresenter presenter) {
        super(context, presenter);
    }

    @Override
    public int getFloatViewMenuMode() {
        // 101: dialog menu mode
        return 101;
    }

    @Override
    public int getProgressIcon() {
        return getResource().drawable("df_custom_icon_loading");
    }

    @Override
    public int getProgressBackground() {
        return getResource().drawable("df_custom_bg_progress");
    }

    @Override
    public int getProgressTextColor() {
        // Returns the platform white color resource id directly instead of looking a color up by
        // name through getResource.
        return android.R.color.white;
    }

    @Override
    public String floatViewMenu(int location) {
        // The mode is always 101 here, so the super call is reached only if a subclass changes the
        // mode.
        if (getFloatViewMenuMode() == 101) {
            return "df_view_floatview_menu";
        }
        return super.floatViewMenu(location);
    }

    @Override
    public String loginLayout() {
        return "df_custom_login";
    }

    @Override
    public String customerServiceLayout() {
        return "df_theme_service";
    }

    @Override
    public String homeLayout() {
        return "df_view_homepage";
    }

    @Override
    public String gzhLayout() {
        return "df_custom_view_gzh";
    }
}
