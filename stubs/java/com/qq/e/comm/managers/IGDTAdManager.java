// Stand-in for Tencent's GDT ad SDK (com.qq.e.comm.managers.IGDTAdManager): no pending app to open, so 0.
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public interface IGDTAdManager {
    int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener);
}
