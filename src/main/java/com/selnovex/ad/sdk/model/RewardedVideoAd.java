package com.selnovex.ad.sdk.model;

import android.content.Context;

import com.selnovex.ad.sdk.core.AdAdapter;
import com.selnovex.ad.sdk.core.IAdSDK;

/**
 * Rewarded ad by which to play ad. such as GDT, Mintegral ads.
 */
public final class RewardedVideoAd extends BaseAd {

    public RewardedVideoAd(Context context, AdAdapter adapter, IAdSDK adSDK) {
        super(context, adapter, adSDK);
    }

    @Override
    public final int getType() {
        return TYPE_REWARD_VIDEO_AD;
    }
}
