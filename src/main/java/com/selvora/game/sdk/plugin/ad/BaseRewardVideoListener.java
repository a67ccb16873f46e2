/*
 * Gives empty ad callbacks; concrete subclasses must still implement onAdReward.
 */
package com.selvora.game.sdk.plugin.ad;

public abstract class BaseRewardVideoListener extends BaseAdListener implements RewardVideoAdListener {

}
