package com.selvora.game.sdk;

/**
 * 平台登录令牌（member/token/ 返回的 data）
 */
public class YJToken {
    private boolean suc;
    private int userID;
    private String sdkUserID;
    private String username;
    private String sdkUserName;
    private String token;
    /** "5" 表示需要重新登录 */
    private String extension;
    private String timestamp;

    public YJToken() {
    }

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }

    public void clear() {
        suc = false;
        userID = 0;
        sdkUserID = null;
        username = null;
        sdkUserName = null;
        token = null;
        extension = null;
        timestamp = null;
    }
}
