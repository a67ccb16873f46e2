// Stand-in for Tencent's GDT ad SDK (com.qq.e.ads.dfa.GDTAppDialogClickListener).
package com.qq.e.ads.dfa;

public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
