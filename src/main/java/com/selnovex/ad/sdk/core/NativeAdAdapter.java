package com.selnovex.ad.sdk.core;

import com.selnovex.ad.sdk.listener.IButtonClickListener;
import com.selnovex.ad.sdk.model.NativeAd;

public interface NativeAdAdapter {

    void removeNativeAdView();

    void setButtonClickListener(IButtonClickListener listener);

    void setNativeDisplayer(NativeAd.NativeDisplayer displayer);
}
