/*
 * Holds the logged-in user's state: the login result, session id, token, current user name and
 * uid, and phone-binding and real-name flags. It also exposes the locally stored accounts and the
 * last of them, and a clear that takes a boolean flag.
 */
package com.selvora.game.sdk.base;

import com.selvora.game.sdk.YJToken;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.LoginResultBean;

import java.util.List;

public interface ILoginCredentials {
    void setBindPhone(boolean isBindPhone);

    LoginResultBean getLoginInfo();

    void setLoginInfo(LoginResultBean info);

    String getSessionId();

    void setSessionId(String id);

    String getUname();

    String getUid();

    boolean isLogged();

    boolean isBindPhone();

    boolean isRealNameVerified();

    boolean isHaveLocalAccount();

    List<AccountInfo> getLocalAccountList();

    AccountInfo getLastAccount();

    void setUserYearOfBirth(String userYearOfBirth);

    void setCurrentAccount(String username, String uid);

    void setToken(YJToken token);

    YJToken getToken();

    void clear(boolean clearAllInfo);
}
