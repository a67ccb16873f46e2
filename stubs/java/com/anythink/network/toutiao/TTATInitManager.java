// Stand-in for the TopOn/AnyThink ad network SDK, Toutiao adapter (com.anythink.network.toutiao.TTATInitManager).
package com.anythink.network.toutiao;

public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setIsOpenDirectDownload(boolean open) {
    }
}
