// Stand-in for Tencent's GDT ad SDK (com.qq.e.comm.managers.GDTAdSdk): init only.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class GDTAdSdk {
    public static void init(Context context, String id) {
    }

    public static IGDTAdManager getGDTAdManger() {
        return new IGDTAdManager() {
            @Override
            public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
                return 0;
            }
        };
    }
}
