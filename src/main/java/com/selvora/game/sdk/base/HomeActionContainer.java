/*
 * Action container that can also refresh the real-name and phone-binding views and report whether
 * to show binding tips.
 */
package com.selvora.game.sdk.base;

public interface HomeActionContainer extends IActionContainer{
    void updateRealNameVerifyView(boolean verified);
    void updateBindPhoneView(boolean verified);
    boolean showBindTips();
}
