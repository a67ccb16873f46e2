/*
 * Holds the state of one login session: a token, the server's login result, the last account used
 * and a capped list of remembered accounts, which are loaded from and written back to
 * YJSharePreferences. The name, session id and uid getters prefer the login result and fall back
 * to the token, returning an empty string when neither has a value. setCurrentAccount records the
 * last account and merges it into the remembered list. clear drops the in-memory login, and a hard
 * clear also erases the saved last account.
 */
package com.selvora.game.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.selvora.common.StringUtils;
import com.selvora.game.sdk.base.ILoginCredentials;
import com.selvora.game.sdk.net.model.AccountInfo;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.mobile.utils.YJSharePreferences;

import java.util.List;

class SDKLoginCredentialsImpl implements ILoginCredentials {
    /**
     * Cap on remembered accounts; once it is reached, the entry at index 0 (the oldest) is dropped
     * to make room.
     */
    private final int maxLocalAccountCount = 5;

    private Context context;
    private YJToken token;
    private LoginResultBean info;
    private AccountInfo loginAccount;
    private List<AccountInfo> accountInfoList;

    SDKLoginCredentialsImpl(Context context) {
        this.context = context;
        loginAccount = YJSharePreferences.getAccount(context);
        accountInfoList = YJSharePreferences.initLocalAccount(context);
    }

    /**
     * An empty username or password is ignored. A username already in the list only gets its
     * password replaced and keeps its position. A new username is appended, or, when the list
     * already holds five, each entry moves down one slot and the new account takes the last one:
     * [a,b,c,d,e] plus f gives [b,c,d,e,f]. In every case that changes the list, the whole list is
     * written back.
     */
    private void saveAccountOnLocal(String username, String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) return;

        for (int i = 0; i < accountInfoList.size(); i++) {
            AccountInfo info = accountInfoList.get(i);
            if (info != null && username.equals(info.getName())) {
                // 已存在
                info.setPassword(password);
                accountInfoList.set(i, info);
                YJSharePreferences.storageAll(context, accountInfoList);
                return;
            }
        }

        AccountInfo newAccount = new AccountInfo();
        newAccount.setName(username);
        newAccount.setPassword(password);
        if (accountInfoList.size() >= maxLocalAccountCount) {
            for (int i = 1; i < accountInfoList.size(); i++) {
                accountInfoList.set(i - 1, accountInfoList.get(i));
            }
            accountInfoList.set(accountInfoList.size() - 1, newAccount);
        } else {
            accountInfoList.add(newAccount);
        }
        YJSharePreferences.storageAll(context, accountInfoList);
    }

    @Override
    public boolean isHaveLocalAccount() {
        return accountInfoList != null && !accountInfoList.isEmpty();
    }

    @Override
    public List<AccountInfo> getLocalAccountList() {
        return accountInfoList;
    }

    @Override
    public YJToken getToken() {
        return token;
    }

    @Override
    public void setToken(YJToken token) {
        this.token = token;
    }

    @Override
    public LoginResultBean getLoginInfo() {
        return info;
    }

    @Override
    public void setLoginInfo(LoginResultBean info) {
        this.info = info;
    }

    /**
     * Prefers the login result's session id, then the token's token string, else "".
     */
    @Override
    public String getSessionId() {
        return info != null && !TextUtils.isEmpty(info.getSessionid())
                ? info.getSessionid() : (token != null && !TextUtils.isEmpty(token.getToken()) ? token.getToken() : "");
    }

    @Override
    public void setSessionId(String sid) {
        if (info != null) info.setSessionid(sid);
    }

    @Override
    public String getUname() {
        return info != null && !TextUtils.isEmpty(info.getUname())
                ? info.getUname() : (token != null && !TextUtils.isEmpty(token.getUsername()) ? token.getUsername() : "");
    }

    @Override
    public String getUid() {
        // Unlike the name and session id fallbacks, this one has no emptiness check: any non-null
        // token gives its numeric user id as text.
        return info != null && !TextUtils.isEmpty(info.getUid())
                ? info.getUid() : (token != null ? "" + token.getUserID() : "");
    }

    @Override
    public boolean isBindPhone() {
        return info != null && info.getBindPhone() == 1;
    }

    /**
     * Needs a login result to be set; 1 means bound and 0 not bound, matching isBindPhone.
     */
    @Override
    public void setBindPhone(boolean post) {
        if (post) {
            info.setBindPhone(1);
        } else {
            info.setBindPhone(0);
        }
    }

    @Override
    public boolean isRealNameVerified() {
        // Verified means the stored year of birth converts to a non-zero number; a value that
        // gives the default 0 counts as unverified.
        return info != null && StringUtils.string2Num(info.getYearOfBirth(), 0) != 0;
    }

    @Override
    public void setUserYearOfBirth(String s) {
        if (info != null) {
            info.setYearOfBirth(s);
        }
    }

    /**
     * The last account is persisted even when the username or password is empty, but
     * saveAccountOnLocal adds such an account to the remembered list only when both are non-empty.
     */
    @Override
    public void setCurrentAccount(String username, String password) {
        if (loginAccount == null) loginAccount = new AccountInfo();
        loginAccount.setName(username);
        loginAccount.setPassword(password);
        YJSharePreferences.saveAccount(context, loginAccount);
        saveAccountOnLocal(username, password);
    }

    @Override
    public AccountInfo getLastAccount() {
        return loginAccount;
    }

    @Override
    public boolean isLogged() {
        // Logged in only when a login result and a token with a non-empty username both exist.
        return info != null && token != null && !TextUtils.isEmpty(token.getUsername());
    }

    @Override
    public void clear(boolean hard) {
        if (token != null) token.clear();
        info = null;
        loginAccount = null;
        if (hard) YJSharePreferences.saveAccount(context, null);
    }
}
