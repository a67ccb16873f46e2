/*
 * Contract for an SDK backend. It is set up with a presenter and a connector, then handles login,
 * account switching, payment, logout, extra data submission and exit for an activity; reset takes
 * no arguments.
 */
package com.selvora.game.sdk.base;

import android.app.Activity;

import com.selvora.game.sdk.SDKOrderParams;
import com.selvora.game.sdk.YJUserExtraData;

public interface ISDK {
    void init(IPresenter iPresenter, IConnector iConnector);

    void login(Activity act);

    void switchAccount(Activity act);

    void pay(Activity act, SDKOrderParams payParams);

    void logout(Activity act);

    void submitExtraData(Activity act, YJUserExtraData extraData);

    void exit(Activity act);

    void reset();
}
