// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.core.common.base.SdkManager): holds the application context.
package com.anythink.core.common.base;

import android.content.Context;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private Context context;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
