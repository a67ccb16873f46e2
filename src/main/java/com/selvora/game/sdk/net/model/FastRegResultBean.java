package com.selvora.game.sdk.net.model;

/**
 * 快速注册（游客账号）返回的账号与密码
 */
public class FastRegResultBean extends RegisterResultBean {
}
