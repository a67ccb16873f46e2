package com.selnovex.ad.sdk.core;

/**
 * 行为组件(type 1): 上报用户行为
 */
public interface IBehaviorComponent extends IExtendedComponent {

    void createRole(String serviceId, String roleId);

    void levelup(int level, String roleId);

    void enterGame(String roleId);

    void register(String uid);

    void login(String uid);

    void logout();

    void pay(String orderId, String productId, String productName, long amount);
}
