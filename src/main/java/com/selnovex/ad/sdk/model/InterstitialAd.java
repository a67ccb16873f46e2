/*
 * Interstitial ad that keeps all of BaseAd's adapter forwarding and loading dialog behavior and
 * only reports its own type.
 */
package com.selnovex.ad.sdk.model;

import android.content.Context;

import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;

/**
 * Interstitial ad by which to play ads.
 */
public final class InterstitialAd extends BaseAd {

    public InterstitialAd(Context context, AdAdapter adapter, IAdSDK adSDK) {
        super(context, adapter, adSDK);
    }

    @Override
    public final int getType() {
        return TYPE_INTERSTITIAL_AD;
    }
}
