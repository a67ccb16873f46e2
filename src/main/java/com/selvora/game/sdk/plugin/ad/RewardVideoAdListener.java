/*
 * Adds one event to the ad callbacks: onAdReward, reporting the ad info.
 */
package com.selvora.game.sdk.plugin.ad;

public interface RewardVideoAdListener extends AdListener {
    void onAdReward(String adInfo);
}
