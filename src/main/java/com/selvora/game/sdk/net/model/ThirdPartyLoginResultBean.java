package com.selvora.game.sdk.net.model;

/**
 * 平台自动登录返回
 */
public class ThirdPartyLoginResultBean extends BaseResultBean {
}
