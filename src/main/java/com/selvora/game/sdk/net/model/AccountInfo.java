package com.selvora.game.sdk.net.model;

import java.io.Serializable;

/**
 * 本地/历史账号：账号名与密码
 */
public class AccountInfo implements Serializable {
    private String name;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
