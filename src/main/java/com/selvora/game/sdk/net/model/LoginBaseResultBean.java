package com.selvora.game.sdk.net.model;

/**
 * 登录相关接口的通用返回：ret、msg 与会话 id（之后作为 phpsessid 发送）
 */
public class LoginBaseResultBean extends BaseResultBean {

	public String sessionid;

	public String getSessionid() {
		return sessionid;
	}
}
