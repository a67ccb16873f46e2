package com.selnovex.ad.sdk.core;

public interface SplashAdAdapter {

    /**
     * 取消开屏时是否进入主页面
     */
    void setAutoGoMain(boolean autoGoMain);
}
