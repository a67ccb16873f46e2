package com.selnovex.ad.sdk.core;

public interface BannerAdAdapter {

    void removeBanner();
}
