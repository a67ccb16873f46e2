// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.video.dynview.util.OrientationUtil).
package com.anythink.expressad.video.dynview.util;

import android.content.Context;
import android.content.res.Configuration;

public class OrientationUtil {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
