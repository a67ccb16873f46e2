/*
 * Video ad listener with an extra callback for granting the reward.
 */
package com.selnovex.ad.sdk.listener;

import com.selnovex.ad.sdk.entity.AdInfo;

/**
 * 激励视频广告
 */

public interface IRewardAdListener extends IVideoAdListener {

    void onAdReward(AdInfo adInfo);
}
