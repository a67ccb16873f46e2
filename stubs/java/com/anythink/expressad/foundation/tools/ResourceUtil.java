// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.expressad.foundation.tools.ResourceUtil): resource id by name.
package com.anythink.expressad.foundation.tools;

import android.content.Context;

public class ResourceUtil {
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
