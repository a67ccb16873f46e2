/*
 * Analytics plugin contract covering account events, order creation and completion, payments and
 * bonuses, and item purchase and use. It also covers level and task progress, exit and uploading
 * user data.
 */
package com.selvora.game.sdk.base;

import com.selvora.game.sdk.YJPayParams;
import com.selvora.game.sdk.YJUserExtraData;
import com.selvora.game.sdk.net.model.LoginResultBean;

public abstract interface IAnalytics
        extends IPlugin {
    /**
     * Differs from IAd.PLUGIN_TYPE, which is 7.
     */
    int PLUGIN_TYPE = 5;

    void login(String userId, LoginResultBean loginInfo);

    void logout();

    void register(String userId, int serverId);

    void createPayOrder(YJPayParams orderInfo);

    void completePayOrder(YJPayParams orderInfo);

    void pay(double payCash, String payReason, int coinAmount);

    void bonus(String userId, int level, double vipLevel, int serverId);

    void buy(String item, int itemNumber, double priceInCoin);

    void use(String item, int itemNumber, double priceInCoin);

    void startLevel(String level);

    void finishLevel(String level);

    void failLevel(String level);

    void levelup(int newLevel);

    void startTask(String taskID, String description);

    void finishTask(String taskID);

    void failTask(String taskID);

    void exit();

    void uploadData(YJUserExtraData data);
}
