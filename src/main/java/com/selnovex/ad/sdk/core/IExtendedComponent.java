package com.selnovex.ad.sdk.core;

import android.os.Bundle;

import com.selnovex.ad.sdk.AdEventOptions;

/**
 * 扩展组件, 由assets/dfadsdk_extended_components.xml配置, 实现类需提供(Context)构造方法
 */
public interface IExtendedComponent {

    int getType();

    void init(IAdSDK adSDK, Bundle metaData);

    IAdApplicationListener getApplicationListener();

    IAdActivityListener getActivityListener();

    void dispatchEvent(int eventId, AdEventOptions args);
}
