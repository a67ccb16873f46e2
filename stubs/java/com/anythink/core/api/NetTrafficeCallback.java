// Stand-in for the TopOn/AnyThink ad network SDK (com.anythink.core.api.NetTrafficeCallback).
package com.anythink.core.api;

public interface NetTrafficeCallback {
    void onResultCallback(boolean isEU);

    void onErrorCallback(String errorMsg);
}
