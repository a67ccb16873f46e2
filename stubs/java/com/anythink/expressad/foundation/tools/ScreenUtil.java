// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.foundation.tools.ScreenUtil): screen size in pixels.
package com.anythink.expressad.foundation.tools;

import android.content.Context;

public class ScreenUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
