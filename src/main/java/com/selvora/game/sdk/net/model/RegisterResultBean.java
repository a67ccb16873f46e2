package com.selvora.game.sdk.net.model;

/**
 * 注册返回的账号与密码
 */
public class RegisterResultBean extends BaseResultBean {

	private String uname;
	private String pwd;

	public String getUname() {
		return uname;
	}

	public String getPwd() {
		return pwd;
	}
}
