/*
 * Holds the logged-in user's state for the process in one lazily made instance: a YJToken and the
 * server's LoginResultBean. The session id, uid and user name getters prefer the bean's value,
 * fall back to the token, and return an empty string when neither has one. Setters that touch the
 * bean do nothing until setInfo has stored it.
 */
package com.selvora.game.sdk;

import android.text.TextUtils;

import com.selvora.common.StringUtils;
import com.selvora.game.sdk.net.model.LoginResultBean;

/**
 * 统一登录bean
 */
final class YJPassportData {

    private static YJPassportData data = null;

    private YJToken token;
    private LoginResultBean info;

    private YJPassportData() {
    }

    static YJPassportData getData() {
        if (data == null) {
            data = new YJPassportData();
        }
        return data;
    }

    /**
     * The token object is emptied but kept, while the bean is dropped, so after clear getToken
     * still returns the same object and the fallback getters read from it.
     */
    public void clear() {
        if (token != null) {
            token.clear();
        }
        info = null;
    }

    public int getBindPhone() {
        return info == null ? 0 : info.getBindPhone();
    }

    public int getCheckVerified() {
        return info == null ? 0 : info.getCheck_verified();
    }

    public LoginResultBean getInfo() {
        return info;
    }

    public String getSessionId() {
        if (info != null && !TextUtils.isEmpty(info.getSessionid())) {
            return info.getSessionid();
        }
        return token != null && !TextUtils.isEmpty(token.getToken()) ? token.getToken() : "";
    }

    public YJToken getToken() {
        return token;
    }

    /**
     * 用户id
     *
     * @return 用户id
     */
    public String getUid() {
        if (info != null && !TextUtils.isEmpty(info.getUid())) {
            return info.getUid();
        }
        // Unlike getSessionId and getUname, a present token is used without checking that its user
        // ID is empty.
        return token != null ? token.getUserID() + "" : "";
    }

    public String getUname() {
        if (info != null && !TextUtils.isEmpty(info.getUname())) {
            return info.getUname();
        }

        return token != null && !TextUtils.isEmpty(token.getUsername()) ? token.getUsername() : "";
    }

    /**
     * 用户是否完成实名认证
     *
     * @return true-是，false-否
     */
    public boolean isRealNameVerified() {
        if (info == null) {
            return false;
        }

        // Verification is inferred from the year of birth: string2Num is given 0 as its default,
        // and only a non-zero result counts, e.g. "1990" gives true.
        return StringUtils.string2Num(info.getYearOfBirth(), 0) != 0;
    }

    public void setBindPhone(int bindPhone) {
        if (info != null) {
            info.setBindPhone(bindPhone);
        }
    }

    public void setCheckVerified(int checkVerified) {
        if (info != null) {
            info.setCheck_verified(checkVerified);
        }
    }

    public void setInfo(LoginResultBean info) {
        this.info = info;
    }

    public void setSessionId(String sessionId) {
        if (info != null) {
            info.setSessionid(sessionId);
        }
    }

    public void setToken(YJToken token) {
        this.token = token;
    }
}
